/*
 * Checks two refusals on LoginActivity. An empty phone field is turned away at once with a toast,
 * before any request. A wrong password is turned away by the backend's error reply, which leaves
 * the app logged out and the screen still open.
 */
package com.evravik.zhairbus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Refusals on the login screen (its success: AccountActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // Asserted right after the click, without idling, so the empty-phone check happens on the
        // click itself.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        login.phoneEdit.setText(BackendRule.MOBILE);
        login.passwordEdit.setText("000000");
        login.findViewById(R.id.login_button).performClick();
        // The wrong-password toast only appears once the reply arrives, so this waits for it.
        BackendRule.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserApp.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }
}
