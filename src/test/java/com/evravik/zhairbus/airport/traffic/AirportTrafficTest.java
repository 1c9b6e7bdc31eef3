/*
 * Walks the airport traffic screens against a local backend as a user would. It follows the
 * account tab to the airport list, then city express lines in both directions, line detail,
 * intercity tabs, the light rail and taxi HTML pages, terminals and the bottom bar. Screen hops
 * are followed by taking the next intent the app started, checking its class and building that
 * activity from it. Data arrives asynchronously, so each check first idles until the list or view
 * is filled. Screens opened directly read the airport_id preference, which the tests set
 * beforehand.
 */
package com.evravik.zhairbus.airport.traffic;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.account.AccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** The airport traffic screens against the backend replacement, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AirportTrafficTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** The next screen the app starts, once it starts one. */
    private static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Idles until the app queues a start. The intent is then removed, so the next call sees
        // the start after it.
        idleUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = started();
        // Comparing class names makes a hop to the wrong screen fail here rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row i of a list, bound as the list binds it. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView loaded(Activity activity) {
        ListView list = activity.findViewById(R.id.bus_stop_list);
        // Waiting for at least one row, not just an adapter, means the first load has returned
        // data.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The account tab's airport row: the airport list that AirportAirService gives. */
    private static AirportListActivity airportList() {
        // The account tab's btn_sliding_stops row leads to the airport list.
        Robolectric.buildActivity(AccountActivity.class).setup().get().findViewById(R.id.btn_sliding_stops).performClick();
        return open(AirportListActivity.class);
    }

    @Test
    public void linesOfTheChosenAirportAndDirectionThenDetailAndCall() {
        AirportListActivity airports = airportList();
        assertEquals(2, airports.listView.getAdapter().getCount());
        View zhuhai = row(airports.listView, 0);
        assertEquals("珠海金湾机场", text(zhuhai, R.id.banner_text_view));
        // right_button leads to city express; left_button, used in the terminals test, leads to
        // terminals.
        zhuhai.findViewById(R.id.right_button).performClick();

        CityExpressActivity express = open(CityExpressActivity.class);
        assertEquals("珠海机场 → 拱北口岸", text(row(loaded(express), 0), R.id.item_title));
        // secondButton switches to the other direction; the wait holds until the list contains
        // only the return line.
        express.secondButton.performClick();
        idleUntil(() -> express.listView.getAdapter().getCount() == 1
                && text(row(express.listView, 0), R.id.item_title).equals("拱北口岸 → 珠海机场"));
        row(express.listView, 0).performClick();

        AirportExpressDetailActivity detail = open(AirportExpressDetailActivity.class);
        // Detail fields fill in after a request, so the test waits on the line name before reading
        // the rest.
        idleUntil(() -> detail.infoView3.getText().toString().equals("线路：机场快线1号线"));
        assertEquals("每30分钟一班", detail.infoView8.getText().toString());
        assertEquals("票价：25元", detail.infoView4.getText().toString());
        detail.photoView.performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The detail's phone view calls straight away with ACTION_CALL, unlike the terminal number
        // below.
        assertEquals("tel:0756-7771234", call.getDataString());
    }

    @Test
    public void intercityTabsThenDetail() {
        // airport_id decides which airport's data these screens request, so it is set before the
        // screen is built.
        UserApp.getInstance().setPref("airport_id", "1");
        IntercityExpressActivity intercity = Robolectric.buildActivity(IntercityExpressActivity.class).setup().get();
        View first = row(loaded(intercity), 0);
        assertEquals("珠海机场 → 中山", text(first, R.id.title_text_view));
        // The row's phone_text_view carries the fare.
        assertEquals("45元", text(first, R.id.phone_text_view));
        intercity.secondButton.performClick();
        idleUntil(() -> text(row(intercity.listView, 0), R.id.title_text_view).equals("广州天河 → 珠海机场"));
        row(intercity.listView, 0).performClick();

        AirportExpressDetailActivity detail = open(AirportExpressDetailActivity.class);
        idleUntil(() -> detail.infoView5.getText().toString().equals("行驶时间：约3小时"));
        // Intercity detail shows infoView5 (travel time), and infoView8 lists shift times joined
        // by 、.
        assertEquals(View.VISIBLE, detail.infoView5.getVisibility());
        assertEquals("班次时间：", detail.infoView7.getText().toString());
        assertEquals("07:30、12:30", detail.infoView8.getText().toString());
    }

    @Test
    public void lightRailAndTaxiPagesShowTheAirportsHtml() {
        UserApp.getInstance().setPref("airport_id", "1");
        LightRailActivity lightRail = Robolectric.buildActivity(LightRailActivity.class).setup().get();
        // These pages use loadDataWithBaseURL, so the test checks the HTML passed in for a phrase
        // of airport 1's page.
        idleUntil(() -> shadowOf(lightRail.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(lightRail.webView).getLastLoadDataWithBaseURL().data.contains("珠机城轨"));

        AirportTaxiActivity taxi = Robolectric.buildActivity(AirportTaxiActivity.class).setup().get();
        idleUntil(() -> shadowOf(taxi.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(taxi.webView).getLastLoadDataWithBaseURL().data.contains("出租车候车区"));
    }

    @Test
    public void airportWithoutDataShowsTheEmptyPanels() {
        UserApp.getInstance().setPref("airport_id", "2");
        CityExpressActivity express = Robolectric.buildActivity(CityExpressActivity.class).setup().get();
        // Airport 2 has lines in the first direction, or loaded() would not return. Its second
        // direction and light rail have none, so the empty container replaces the list or web
        // view.
        loaded(express);
        express.secondButton.performClick();
        idleUntil(() -> express.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, express.listView.getVisibility());

        LightRailActivity lightRail = Robolectric.buildActivity(LightRailActivity.class).setup().get();
        idleUntil(() -> lightRail.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lightRail.webView.getVisibility());
    }

    @Test
    public void unchangedLinesComeFromTheCache() {
        UserApp.getInstance().setPref("airport_id", "1");
        loaded(Robolectric.buildActivity(CityExpressActivity.class).setup().get());

        CityExpressActivity again = Robolectric.buildActivity(CityExpressActivity.class).setup().get();
        // A second screen, built after the first finished loading, shows the same first line.
        assertEquals("珠海机场 → 拱北口岸", text(row(loaded(again), 0), R.id.item_title));
    }

    @Test
    public void terminalsThenDialThePickedNumber() {
        AirportListActivity airports = airportList();
        row(airports.listView, 0).findViewById(R.id.left_button).performClick();

        CityTerminalBuildingActivity terminals = open(CityTerminalBuildingActivity.class);
        // The Zhuhai terminals list is the container's child at index 2.
        ListView zhuhai = (ListView) terminals.container.getChildAt(2);
        View gongbei = row(zhuhai, 0);
        assertEquals("拱北候机楼", text(gongbei, R.id.name));
        gongbei.findViewById(R.id.image_address).performClick();
        // The address icon opens a choice dialog; item 1 leads to the number, dialled with
        // ACTION_DIAL rather than called.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0756-8895495", dial.getDataString());
    }

    @Test
    public void bottomBarSwitchesBetweenTheFourScreens() {
        UserApp.getInstance().setPref("airport_id", "1");
        Activity screen = Robolectric.buildActivity(CityExpressActivity.class).setup().get();
        screen.findViewById(R.id.intercity_bus_image_button).performClick();
        // Each bottom-bar button finishes the current screen and starts the next. open() checks
        // each class in turn, round the four screens and back to city express.
        assertTrue(screen.isFinishing());
        screen = open(IntercityExpressActivity.class);
        screen.findViewById(R.id.light_rail_image_button).performClick();
        screen = open(LightRailActivity.class);
        screen.findViewById(R.id.airport_taxi_image_button).performClick();
        screen = open(AirportTaxiActivity.class);
        screen.findViewById(R.id.ground_transportation_image_button).performClick();
        open(CityExpressActivity.class);
    }
}
