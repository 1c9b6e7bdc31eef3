/*
 * Loads the server's offline city list into a list view and drives one row's download button with
 * virtual time on the main looper. The row map shared by both adapters records progress, so it can
 * be read from either one. Typing in the search field swaps in a filtered adapter, and clearing
 * the field brings back the first adapter instance.
 */
package com.evravik.autotraffic.common.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.evravik.autotraffic.common.R;
import com.evravik.zhairbus.BackendRule;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Offline maps: the server's city list, filtered by pinyin, and a city's map downloaded, paused and deleted. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Rows are maps from the server's city list, and "another_name" holds the pinyin that the
     * filter matches.
     */
    private static String name(ListAdapter adapter, int position) {
        return (String) ((Map) adapter.getItem(position)).get("another_name");
    }

    @Test
    public void filterThenDownloadPauseAndDelete() {
        OfflineMapActivity activity = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        // The adapter is set only after the city list arrives, so a null adapter means it has not
        // loaded yet.
        BackendRule.idleUntil(() -> activity.listView.getAdapter() != null);
        ListAdapter all = activity.listView.getAdapter();
        assertEquals(5, all.getCount());
        // Guangzhou is expected first among the five seeded cities.
        assertEquals("guangzhou", name(all, 0));

        // Setting the text filters at once and replaces the list's adapter, so the next line sees
        // the filtered one.
        activity.searchEdit.setText("zhu");
        ListAdapter filtered = activity.listView.getAdapter();
        assertEquals(1, filtered.getCount());
        assertEquals("zhuhai", name(filtered, 0));

        View row = filtered.getView(0, null, activity.listView);
        View download = row.findViewById(R.id.downloadButton);
        // The first click starts the download. The 3.5 seconds of looper time let the progress
        // updates run before the second click pauses it.
        download.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        download.performClick();
        Map city = (Map) filtered.getItem(0);
        // The filtered adapter holds the same map object that the download updates, so the ratio
        // shows up here.
        assertEquals("30", city.get("baidu_offline_map_ratio"));

        // The row is bound again with itself as the recycled view, so the button states reflect
        // the new ratio.
        row = filtered.getView(0, row, activity.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.deleteLayout).getVisibility());
        row.findViewById(R.id.deleteLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the deletion the dialog's button posted.
        shadowOf(Looper.getMainLooper()).idle();
        // After deletion the offline map has no update info for the city's id, and its ratio is
        // back to "0".
        assertNull(activity.manager.offlineMap.getUpdateInfo(Integer.parseInt((String) city.get("baidu_offline_map_cityid"))));
        assertEquals("0", city.get("baidu_offline_map_ratio"));
        // A freshly built row's download button carries tag "1" once the map is deleted.
        assertEquals("1", filtered.getView(0, null, activity.listView).findViewById(R.id.downloadButton).getTag());

        activity.searchEdit.setText("");
        // This is an identity check: clearing the search must restore the very adapter built from
        // the server's list, not a copy.
        assertTrue(activity.listView.getAdapter() == all);
        assertEquals(5, all.getCount());
    }

    /** A city of the server's list that the offline catalogue doesn't name (its row is below the screen's end). */
    @Test
    public void cityOutsideTheCatalogueLeavesADownloadGoing() throws Exception {
        // A sixth city is added to the seed before the screen loads, with fields of the same shape
        // as the other cities.
        server.backend.seed.getJSONArray("offlineCities").put(new JSONObject().put("area_id", "440499")
                .put("another_name", "hengqin").put("Letter", "Z").put("区号", "0756").put("简称", "横琴")
                .put("x", "113.5").put("y", "22.1").put("show_level", "12").put("baidu_code", "1")
                .put("p_name", "广东省").put("区域名称", "横琴新区"));
        OfflineMapActivity activity = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        BackendRule.idleUntil(() -> activity.listView.getAdapter() != null);
        ListAdapter all = activity.listView.getAdapter();
        // Zhuhai stays at index 3, so the added city does not push it down.
        assertEquals("zhuhai", name(all, 3));
        all.getView(3, null, activity.listView).findViewById(R.id.downloadButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // The download still reaches a ratio of 30 with that extra city in the list.
        assertEquals("30", ((Map) all.getItem(3)).get("baidu_offline_map_ratio"));
    }
}
