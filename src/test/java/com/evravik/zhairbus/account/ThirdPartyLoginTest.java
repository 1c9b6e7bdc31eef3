/*
 * Covers the QQ sign-in flows by starting their screens by hand. The first test starts
 * RegisterActivity for result 8003 with the QQ extras and registers the new mobile through
 * RegisterActivityTest.submit. It then checks that the oauth table binds the QQ openid to that
 * mobile. The second stores the preferences a QQ sign-in leaves and builds the account tab twice:
 * first with no binding, which is refused and sent to login, then with one, which logs in as the
 * seeded member.
 */
package com.evravik.zhairbus.account;

import static com.evravik.zhairbus.BackendRule.type;
import static com.evravik.zhairbus.account.RegisterActivityTest.NEW_MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.Backend;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The QQ/Sina paths that no screen starts (the sign-in SDKs are absent): registering a mobile for a
 * QQ account (result 8003 to the login screen), and the account tab's saved QQ login.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @Rule
    public BackendRule server = new BackendRule();

    /** What a QQ sign-in leaves for the account tab's automatic login. */
    private static void signedInWithQq() {
        // login_way "1" goes with the QQ preferences. The expiry is an hour past the current time
        // in milliseconds, so the stored token has not run out.
        UserApp app = UserApp.getInstance();
        app.setPref("login_way", "1");
        app.setPref("qq_openid", "QQ-1");
        app.setPref("qq_access_token", "token-1");
        app.setPref("qq_expires_in", String.valueOf(System.currentTimeMillis() + 3600000L));
    }

    @Test
    public void qqRegistrationBindsTheMobileAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The isThirdReg, appname, openid and token extras mark the registration as a QQ one. The
        // binding is later found under "qq:" plus the openid.
        Intent third = new Intent(login, RegisterActivity.class).putExtra("isThirdReg", true)
                .putExtra("appname", "qq").putExtra("openid", "QQ-1").putExtra("token", "token-1");
        login.startActivityForResult(third, 8003);
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        RegisterActivity register = screen.get();
        type(register, R.id.edit_phone, NEW_MOBILE);
        register.findViewById(R.id.btn_get_code).performClick();
        // The code must exist before submit, which reads it back from the backend.
        BackendRule.idleUntil(() -> server.backend.smsCode(NEW_MOBILE) != null);
        RegisterActivityTest.submit(server, screen, login, third);
        assertEquals(NEW_MOBILE, UserApp.getInstance().getMobile());
        assertEquals(true, UserApp.getInstance().isLoggedIn());
        assertEquals(NEW_MOBILE, server.backend.table("oauth").get("qq:QQ-1").optString("mobile"));
    }

    @Test
    public void savedQqLoginLogsInABoundMemberOnly() {
        signedInWithQq();
        AccountActivity refused = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The refusal ends in a started activity. The wait peeks at the start queue without taking
        // the intent, so it can be checked below.
        BackendRule.idleUntil(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals("未绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserApp.getInstance().isLoggedIn());

        // Binding the openid to the seeded mobile lets a second tab log in and load the seeded
        // profile.
        server.backend.table("oauth").put("qq:QQ-1", Backend.obj("mobile", BackendRule.MOBILE));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        BackendRule.idleUntil(() -> ((TextView) account.findViewById(R.id.name)).getText().toString().equals("张三"));
        assertEquals(true, UserApp.getInstance().isLoggedIn());
    }
}
