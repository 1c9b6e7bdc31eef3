/*
 * start() tries Backend.DEFAULT_PORT first and falls back to a system-chosen port on
 * BindException, and its finally block stops whichever backend was started. runToMain opens each
 * activity the app starts, by hand, from the intents Robolectric records. Between rounds it sleeps
 * and advances the main looper so that replies from worker threads and delayed posts are handled.
 * shown() and printTexts() walk the view tree depth first. NATIVE graphics mode is what lets
 * root.draw produce real pixels for the PNG.
 */
package com.evravik.zhairbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.GuideActivity;
import com.evravik.zhairbus.main.MainActivity;

import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README "Start"), not a test: starts the backend replacement (port 8180, or a free one),
 * points the app's server setting at it and starts the manifest's launcher activity under
 * Robolectric. It follows the screens that the app opens until the main screen, tapping through
 * the guide on a first run, then prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend;
        try {
            backend = new Backend().start(Backend.DEFAULT_PORT);
        } catch (BindException e) {
            // Only a BindException leads to the fallback. Any other failure to start ends the run.
            backend = new Backend().start(0);
        }
        try {
            UserApp.setServerAddress("127.0.0.1:" + backend.port());
            System.out.println("Backend: " + backend.base());
            List<Activity> screens = runToMain();
            // The loop in runToMain only exits once the last screen is a MainActivity, so this
            // element is always the main screen.
            Activity main = screens.get(screens.size() - 1);
            for (Activity screen : screens) {
                System.out.println("Screen: " + screen.getClass().getSimpleName());
            }
            View root = main.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create directories, so target must already exist. PNG is
            // lossless, so the quality argument of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen shot: target/screen.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * Starts the manifest's launcher activity and each screen that the app opens after it, as the
     * system would, until the main screen; on the guide it goes to the last page and taps its
     * button. Returns the screens in the order they opened, the main screen last.
     */
    public static List<Activity> runToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> screens = new ArrayList<>();
        // The launch intent names the manifest's launcher activity, so the run starts where a
        // device would.
        screens.add(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // A 30 s wall-clock limit. Past it, the exception names the screen the app is stuck on.
        long deadline = System.currentTimeMillis() + 30000;
        while (!(screens.get(screens.size() - 1) instanceof MainActivity)) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("the app stays on " + screens.get(screens.size() - 1));
            }
            Thread.sleep(50); // requests run on other threads
            // idleFor moves the looper clock on by 100 ms each round, so messages posted with a
            // delay run as the rounds add up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity current = screens.get(screens.size() - 1);
            if (current instanceof GuideActivity) {
                ViewPager pager = current.findViewById(R.id.guidepager);
                // Jumps straight to the last page. If shown() finds no visible button yet, the
                // click is tried again in the next round.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                View button = shown(pager, R.id.guide_btn_experience);
                if (button != null) {
                    button.performClick();
                }
            }
            // At most one started intent is taken per round. Any further ones wait for later
            // rounds.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screens.add(open(next));
            }
        }
        return screens;
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // windowFocusChanged(true) gives the screen window focus, as a shown screen has on a
        // device.
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    private static View shown(View view, int id) {
        // isShown is true only if this view and all its ancestors are visible, so a match on a
        // hidden page is skipped and the search goes on to later siblings.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // Prints only shown TextViews with text, in tree order, indented by two spaces. Buttons
        // are included because they are TextViews.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
