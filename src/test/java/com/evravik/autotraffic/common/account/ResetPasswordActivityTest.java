package com.evravik.autotraffic.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.Backend;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J20: changing the password (from my info's password row). */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class ResetPasswordActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    private ResetPasswordActivity submit(String oldPassword, String password, String confirm) {
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_confirm_password)).setText(confirm);
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    @Test
    public void changedPasswordIsTheServersAndTheSavedOne() {
        server.login();
        ResetPasswordActivity screen = submit(BackendRule.PASSWORD, "654321", "654321");
        BackendRule.idleUntil(screen::isFinishing);

        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Backend.digest("SHA-256", "654321"),
                server.backend.table("members").get(BackendRule.MOBILE).optString("password"));
        assertEquals("654321", UserApp.getInstance().getUserInfo("PASSWORD"));
    }

    @Test
    public void wrongOldPasswordOrMismatchChangesNothing() {
        server.login();
        ResetPasswordActivity screen = submit("000000", "654321", "654321");
        BackendRule.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        submit(BackendRule.PASSWORD, "654321", "654322");
        assertEquals("新密码与确认密码不一致!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.backend.table("members").get(BackendRule.MOBILE).optString("password")
                .equals(Backend.digest("SHA-256", BackendRule.PASSWORD)));
    }
}
