/*
 * Checks app start and exit on the main tab screen against a local backend. StartApp.runToMain
 * returns the screens from launch to MainActivity. The first run passes through the guide, and a
 * second run in the same app shows the advert instead. The tests also check the stored server
 * address, each bottom button's tab tag, and the exit dialog. The exit dialog's buttons depend on
 * the wait_orders preference, which the taxi order list clears when it finds none.
 */
package com.evravik.zhairbus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.StartApp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    /** The first start shows the guide, later starts the splash advert, its clicks counted by its id; both end on the four tabs. */
    @Test
    public void startOpensTheMainTabs() throws Exception {
        List<Activity> first = StartApp.runToMain();
        assertEquals(Arrays.asList(WelcomeActivity.class, GuideActivity.class, MainActivity.class), classes(first));
        // Startup stores the yunmei address as the backend base plus "/yunmei".
        assertEquals(server.backend.base() + "/yunmei", MyApp.getApp().getPref("yunmeiAddr", ""));
        MainActivity main = (MainActivity) first.get(2);
        assertEquals("A_TAB", main.getTabHost().getCurrentTabTag());
        int[] buttons = {R.id.community_btn, R.id.discover_btn, R.id.profile_btn, R.id.ticket_btn};
        String[] tabs = {"B_TAB", "D_TAB", "E_TAB", "A_TAB"};
        // Buttons and tab tags are paired by index; ticket_btn comes last and returns to A_TAB.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(tabs[i], main.getTabHost().getCurrentTabTag());
        }

        List<Activity> later = StartApp.runToMain();
        assertEquals(Arrays.asList(WelcomeActivity.class, MainActivity.class), classes(later));
        assertEquals(View.VISIBLE, later.get(0).findViewById(R.id.advert_layout).getVisibility());
        later.get(0).findViewById(R.id.advert_image).performClick();
        // The click count is stored at the front of the preference, so one click starts it with
        // "1,".
        assertTrue(MyApp.getApp().getPref("Advert_Click_Statistics", "").startsWith("1,"));
    }

    /** A server address reply without the Wi-Fi portal fields still moves the app to that server. */
    @Test
    public void aServerAddressAloneIsTaken() {
        String address = "localhost:" + server.backend.port();
        server.backend.page("/ibybus2.html", c -> c.reply(200, "text/html;charset=UTF-8", ("http://" + address).getBytes(StandardCharsets.UTF_8)));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        BackendRule.idleUntil(() -> address.equals(UserApp.getServerAddress()));
    }

    /** BACK and the menu's 退出 ask before the app exits; with orders waiting they also offer to hide it. */
    @Test
    public void backAsksToExitOrHide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog ask = pressBack(main);
        // Without wait_orders, the positive (hide) button is hidden and the neutral one exits.
        assertEquals(View.GONE, ask.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        MyApp.getApp().setPref("wait_orders", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((Activity) main).clickMenuItem(100); // 退出
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐藏", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With wait_orders set, the positive button reads 隐藏 (hide). It starts the home screen and
        // leaves the activity running.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    private static AlertDialog pressBack(MainActivity main) {
        // Both down and up are sent, as a real key press delivers them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<Class<?>> classes(List<Activity> screens) {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity screen : screens) {
            classes.add(screen.getClass());
        }
        return classes;
    }
}
