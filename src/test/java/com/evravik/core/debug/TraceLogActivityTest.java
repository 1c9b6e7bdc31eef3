/*
 * Checks, under Robolectric, that MainActivity's options menu has no item 89 until
 * UserApp.debugMode is set, and that afterwards the item titled 调试 opens TraceLogActivity, whose
 * list ends with the line just logged through MyApp.logDebug2. The real onCreateOptionsMenu fills
 * a fresh RoboMenu each time. The menu click only records an intent on the activity's shadow, and
 * that intent is then used to build the trace screen directly.
 */
package com.evravik.core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MainActivity;
import com.evravik.zhairbus.main.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The main menu's "调试" shows the trace log, in debug builds only. */
@RunWith(RobolectricTestRunner.class)
public class TraceLogActivityTest {

    @Test
    public void debugMenuShowsTheTraceLog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new RoboMenu per pass keeps the items from the debug pass apart from the first pass's
        // result.
        Menu release = new RoboMenu(main);
        main.onCreateOptionsMenu(release);
        assertNull(release.findItem(89));

        UserApp.debugMode = true;
        MyApp.logDebug2("查询班次 珠海-机场");
        Menu debug = new RoboMenu(main);
        main.onCreateOptionsMenu(debug);
        assertEquals("调试", debug.findItem(89).getTitle().toString());
        // Clicking does not start the screen. The shadow records the intent, which is taken next
        // and passed to buildActivity.
        shadowOf((Activity) main).clickMenuItem(89);
        Intent intent = shadowOf((Activity) main).getNextStartedActivity();
        ListView lines = Robolectric.buildActivity(TraceLogActivity.class, intent).setup().get().getListView();
        // Only the last adapter item is checked, and only with endsWith, so earlier log lines and
        // any prefix the log puts on a line do not matter.
        assertTrue(lines.getAdapter().getItem(lines.getCount() - 1).toString().endsWith("查询班次 珠海-机场"));
    }
}
