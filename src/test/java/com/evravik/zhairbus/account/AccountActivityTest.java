/*
 * Drives the account tab against BackendRule's backend. It logs in from the tab's header through
 * LoginActivity, logs in again automatically from the saved password after initApp empties the
 * token, sends the user to the login screen once the server has dropped every session, and opens
 * MyMessageActivity with a message list from the messages row. Tests log in through the screens or
 * through server.login(), then wait with BackendRule.idleUntil, because replies reach the screens
 * only when the main looper is idled.
 */
package com.evravik.zhairbus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account tab (我的): log in from its header, stay logged in, its counters and messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void headerLogsInAndTheTabShowsTheMember() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.profile_btn).performClick();
        // The tab's AccountActivity is reached through MainActivity's getCurrentActivity rather
        // than built on its own.
        AccountActivity account = (AccountActivity) screen.get().getCurrentActivity();
        assertEquals("请点击登录", text(account, R.id.name));

        account.findViewById(R.id.first_row).performClick();
        // The header only records the intent. LoginActivity is then built from that intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        login.phoneEdit.setText(BackendRule.MOBILE);
        login.passwordEdit.setText(BackendRule.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishing itself is the sign that the reply came back as a success.
        BackendRule.idleUntil(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // After login the jpush_tags preference must end with the member's mobile, after the fixed
        // leading tags.
        assertEquals("珠海机场快线,android," + BackendRule.MOBILE, UserApp.getInstance().getPref("jpush_tags", ""));
        // The login screen covered the main screen; back on it, the tab comes back as on a device.
        screen.pause().stop().restart().start().resume();
        // Waits for both the name and the text1 counter, since they need not be filled at the same
        // moment.
        BackendRule.idleUntil(() -> text(account, R.id.name).equals("张三") && text(account, R.id.text1).length() > 0);
        assertEquals("积分:120", text(account, R.id.level));
        assertEquals(BackendRule.MOBILE, text(account, R.id.mobile));
        assertEquals("0", text(account, R.id.text1));
        assertEquals("1", text(account, R.id.text));
    }

    @Test
    public void savedPasswordLogsInAgainAfterARestart() {
        server.login();
        // initApp leaves the token empty while the saved password stays, so opening the tab has to
        // log in again by itself.
        UserApp.getInstance().initApp();
        assertEquals("", UserApp.getInstance().token);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        BackendRule.idleUntil(() -> text(account, R.id.text1).length() > 0
                && UserApp.getInstance().token.startsWith("JSESSIONID=") && "积分:120".equals(text(account, R.id.level)));
        // Two session rows: one from server.login() and one from the automatic login that the tab
        // made.
        assertEquals(2, server.backend.table("sessions").size());
        assertTrue(UserApp.getInstance().token.startsWith("JSESSIONID="));
        assertEquals("积分:120", text(account, R.id.level));
    }

    @Test
    public void expiredSessionGoesToTheLoginScreen() {
        server.login();
        // Emptying the server's sessions while the app still holds its token makes the tab's next
        // session check fail.
        server.backend.table("sessions").clear();

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // peek leaves the intent in place, so the following line can still take it with
        // getNextStartedActivity.
        BackendRule.idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserApp.getInstance().isLoggedIn());
        assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesRowOpensTheMessages() {
        server.login();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        account.findViewById(R.id.second_row).performClick();
        BackendRule.idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The messages must come through as a serializable List extra named msgList.
        assertTrue(opened.getSerializableExtra("msgList") instanceof java.util.List);
    }
}
