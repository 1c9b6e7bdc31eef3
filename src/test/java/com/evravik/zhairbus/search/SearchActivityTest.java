/*
 * Drives the search tab as a user would. pickStation opens the city and station chooser for one
 * side, taps a station and hands the chooser's result back to the tab. search does this for both
 * sides, picks a day, runs the query and builds the result screen from the query intent. Tests
 * first edit the backend's "sections" rows, keyed by shift id plus the yyyyMMdd date, to shape the
 * answer. They then read start times off the result adapter to check filtering, sorting and day
 * paging.
 */
package com.evravik.zhairbus.search;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.Backend;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The search tab (cities, stations, date) and the shift list it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    static String day(int offset) {
        // Adds offset days of 86400000 ms to now. The long literal makes the product long, so it
        // cannot overflow an int.
        return Backend.format(System.currentTimeMillis() + offset * 86400000L, "yyyy-MM-dd");
    }

    JSONObject section(String shift, int offset) {
        // Section keys are the shift id followed by the dashless date, the same key the backend
        // table uses.
        return server.backend.table("sections").get(shift + day(offset).replace("-", ""));
    }

    /** Opens the picker of one side, takes its first area's station, and hands the pick back to the tab. */
    static void pickStation(ActivityController<SearchActivity> tab, View row, String station) {
        row.performClick();
        // The side row starts the chooser for a result, so the test waits for that request and
        // builds the chooser from it.
        idleUntil(() -> shadowOf(tab.get()).peekNextStartedActivityForResult() != null);
        IntentForResult request = shadowOf(tab.get()).getNextStartedActivityForResult();
        CityStationChooseActivity chooser = Robolectric.buildActivity(CityStationChooseActivity.class, request.intent).setup().get();
        ListView stations = chooser.findViewById(R.id.lv_right_address);
        idleUntil(() -> stations.getAdapter() != null);
        // Every row whose stationname matches is clicked. If none matches, the chooser does not
        // finish and the assertion below fails.
        for (int i = 0; i < stations.getCount(); i++) {
            if (station.equals(((Map) stations.getItemAtPosition(i)).get("stationname"))) {
                stations.performItemClick(stations.getAdapter().getView(i, null, stations), i, i);
            }
        }
        assertTrue(chooser.isFinishing());
        // Robolectric delivers no result by itself. The tab is paused, handed the chooser's result
        // code and intent, and resumed, the order Android uses when returning to a screen.
        tab.pause();
        shadowOf(tab.get()).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        tab.resume();
    }

    /** The tab with both stations chosen and the day dayOffset picked; returns the result screen its query opens. */
    static SearchResultActivity search(String from, String to, int dayOffset) {
        ActivityController<SearchActivity> tab = Robolectric.buildActivity(SearchActivity.class).setup();
        pickStation(tab, tab.get().startPickLayout, from);
        pickStation(tab, tab.get().arrivePickLayout, to);
        tab.get().datePickLayout.performClick();
        // After the date row opens the day choices in historyList, the item at dayOffset is
        // picked; the checks below show that 1 means tomorrow.
        tab.get().historyList.performItemClick(null, dayOffset, dayOffset);
        tab.get().queryButton.performClick();
        Intent query = shadowOf(tab.get()).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, query).setup().get();
        // hintView gets text once the query has answered, even with zero shifts, so it serves as
        // the done signal.
        idleUntil(() -> result.hintView.getText().length() > 0);
        return result;
    }

    /** Clicks a day button and waits for the list that its query brings. */
    static void clickAndWait(SearchResultActivity result, View button) {
        // Each query installs a new adapter, so a change of the adapter reference marks the
        // arrival of the new day's answer.
        ListAdapter before = result.resultList.getAdapter();
        button.performClick();
        idleUntil(() -> result.resultList.getAdapter() != before);
    }

    static List<String> startTimes(SearchResultActivity result) {
        List<String> times = new ArrayList<String>();
        ListAdapter shifts = result.resultList.getAdapter();
        // A null adapter yields an empty list instead of failing.
        for (int i = 0; shifts != null && i < shifts.getCount(); i++) {
            times.add((String) ((Map) shifts.getItem(i)).get("start_time"));
        }
        return times;
    }

    @Test
    public void searchFindsTheShiftsOfTheChosenDayAndShowsSoldOutOnes() {
        // With tomorrow's K101 removed, only 14:30 shows at first and noticeView reads "1".
        // Clicking bottomLayout adds the sold-out 20:00 shift, whose row shows the sold-out mark
        // and hides the order button.
        server.backend.table("sections").remove("K101" + day(1).replace("-", ""));

        SearchResultActivity result = search("珠海机场", "拱北口岸", 1);

        assertEquals("珠海机场", UserApp.getInstance().getPref("startSta", ""));
        assertTrue(result.countView.getText().toString().startsWith(day(1)));
        assertEquals("[14:30]", startTimes(result).toString());
        assertEquals("1", result.noticeView.getText().toString());
        result.bottomLayout.performClick();
        assertEquals("[14:30, 20:00]", startTimes(result).toString());
        View soldOut = result.resultList.getAdapter().getView(1, null, result.resultList);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.view_sold_out).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.rel_bus_goto_order).getVisibility());
    }

    @Test
    public void shiftsSortByTimeAndByPriceEachWayInTurn() throws Exception {
        // K101 at 08:00 now costs 30.00, more than the 14:30 shift. emptyLayout toggles time
        // order, starting with the latest first. errorLayout toggles price order, starting with
        // the cheaper 14:30.
        section("K101", 1).put("price", "30.00");
        SearchResultActivity result = search("珠海机场", "拱北口岸", 1);
        assertEquals("[08:00, 14:30]", startTimes(result).toString());

        result.emptyLayout.performClick();
        assertEquals("[14:30, 08:00]", startTimes(result).toString());
        result.emptyLayout.performClick();
        assertEquals("[08:00, 14:30]", startTimes(result).toString());
        result.errorLayout.performClick();
        assertEquals("[14:30, 08:00]", startTimes(result).toString());
        result.errorLayout.performClick();
        assertEquals("[08:00, 14:30]", startTimes(result).toString());
    }

    @Test
    public void nextAndPreviousDayQueryThatDayButNotBeforeToday() {
        // K102 is removed for day 2, so that day shows only 08:00.
        server.backend.table("sections").remove("K102" + day(2).replace("-", ""));
        SearchResultActivity result = search("珠海机场", "拱北口岸", 1);

        // mapButton queries the next day: from day 1 it goes to day 2.
        clickAndWait(result, result.mapButton);
        assertTrue(result.countView.getText().toString().startsWith(day(2)));
        assertEquals("[08:00]", startTimes(result).toString());

        // sortButton queries the previous day. Two clicks from day 2 reach today, and a third is
        // refused with a toast while the date stays on today.
        clickAndWait(result, result.sortButton);
        clickAndWait(result, result.sortButton);
        assertTrue(result.countView.getText().toString().startsWith(day(0)));
        assertEquals("[08:00, 14:30]", startTimes(result).toString());
        result.sortButton.performClick();
        assertEquals("只可以查询七天之内的票", ShadowToast.getTextOfLatestToast());
        assertTrue(result.countView.getText().toString().startsWith(day(0)));
    }

    @Test
    public void anAreaToAreaSearchFindsTheShiftsBetweenTheAreas() {
        // Empty station numbers make the query area to area. This query also returns a 07:00
        // shift, which the station search for this route does not list.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("startStaNo", "").putExtra("endStaNo", "").putExtra("chooseDate", day(1) + " 星期一")
                .putExtra("curTime", "00:00").putExtra("startCity", "珠海").putExtra("endCity", "珠海")
                .putExtra("startArea", "440400").putExtra("endArea", "440400").putExtra("dayNum", 0);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        idleUntil(() -> result.hintView.getText().length() > 0);
        assertEquals("[08:00, 14:30, 07:00]", startTimes(result).toString());
    }

    @Test
    public void anAreaPickedStaysPickedWhenTheFirstAreaIsShownAgain() {
        ActivityController<SearchActivity> tab = Robolectric.buildActivity(SearchActivity.class).setup();
        tab.get().startPickLayout.performClick();
        idleUntil(() -> shadowOf(tab.get()).peekNextStartedActivityForResult() != null);
        CityStationChooseActivity chooser = Robolectric.buildActivity(CityStationChooseActivity.class,
                shadowOf(tab.get()).getNextStartedActivityForResult().intent).setup().get();
        ListView areas = chooser.findViewById(R.id.lv_left_address);
        // The test waits for at least two area rows. Clicking row 1 loads that area's stations,
        // with 天河客运站 first.
        idleUntil(() -> areas.getChildCount() > 1);
        areas.getChildAt(1).findViewById(R.id.search_cityitem).performClick();
        idleUntil(() -> chooser.rightList.getCount() > 0
                && "天河客运站".equals(((Map) chooser.rightList.getItemAtPosition(0)).get("stationname")));
        // Re-rendering row 0 must not reset the picked area, so startCityId stays on the area
        // clicked before.
        areas.getAdapter().getView(0, null, areas);
        assertEquals("440100", chooser.helper.startCityId);
    }

    @Test
    public void aRouteWithoutShiftsShowsNoResult() {
        SearchResultActivity result = search("拱北口岸", "香洲总站", 1);

        // With no shifts, priceView shows the no-result text, loadingLayout stays visible,
        // bottomLayout is hidden and the hint counts 0.
        assertEquals("暂无查询结果", result.priceView.getText().toString());
        assertEquals(View.VISIBLE, result.loadingLayout.getVisibility());
        assertEquals(View.GONE, result.bottomLayout.getVisibility());
        assertEquals("共有 0 班次", result.hintView.getText().toString());
    }
}
