/*
 * JUnit rule shared by the app's tests. before() fixes the default time zone, starts Backend on a
 * free port and points UserApp at it. after() waits for in-flight AsyncTask work to finish, stops
 * the backend and restores the zone. The static helpers drive screens as a user would, and
 * idleUntil is the polling loop that started() and the tests use to wait for replies from worker
 * threads. login() signs the seeded member in through LoginActivity and returns once UserApp
 * reports being logged in.
 */
package com.evravik.zhairbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import backend.Backend;

import com.evravik.autotraffic.common.PullDownView;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;

import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend replacement on a free port for one test and points the app's server address at it. */
public class BackendRule extends ExternalResource {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "123456";

    public Backend backend;
    /**
     * Captured when the rule object is built, before before() changes the default, so after() can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Override
    protected void before() throws Exception {
        // The device's zone, the one the app reads the server's local times in; after() puts the JVM's back.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Port 0 lets the system pick a free port, and backend.port() reports the one it chose.
        backend = new Backend().start(0);
        UserApp.setServerAddress("127.0.0.1:" + backend.port());
    }

    @Override
    protected void after() {
        // The app's requests still in flight come back inside this test, not in the next one.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both checks are needed, because a task still waiting in the queue is not counted as
        // active.
        idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        backend.stop();
        TimeZone.setDefault(zone);
    }

    /** Types the text into the screen's edit field, as a user fills a form. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Pulls the list down from its top and lets go, as a user reloads it. */
    public static void pull(PullDownView list) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at y 0, then MOVE and UP at y 200: a 200-pixel drag down from the top. The
            // obtain arguments are downTime, eventTime, action, x, y and metaState.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 200, 0));
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // Up to 1000 rounds, about 10 s. Each round rechecks after idling, so no sleep follows
        // once the condition holds, and the final assert turns a timeout into a failure.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        assertTrue("timed out waiting on the app", condition.getAsBoolean());
    }

    /** The intent of the screen the app opens next, once the reply that opens it has come; it must be the given screen. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // first one found. After that, the condition short-circuits on next[0] != null.
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Logs the seeded member (MOBILE / PASSWORD) in as a user does, through the login screen; the app
     * then holds the member, the saved password and the session.
     */
    public void login() {
        // Goes through the real login screen, so the app saves the member, the password and the
        // session the way a user's login would.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.phoneEdit.setText(MOBILE);
        screen.passwordEdit.setText(PASSWORD);
        screen.findViewById(R.id.login_button).performClick();
        // The click only sends the request. The reply lands when the main looper is idled, which
        // idleUntil does.
        idleUntil(() -> UserApp.getInstance().isLoggedIn());
    }
}
