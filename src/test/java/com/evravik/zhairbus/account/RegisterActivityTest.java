/*
 * Tests registration reached from the login screen. The mobile gets an SMS code from the backend,
 * then the code and a password are submitted. The register screen's result is handed back to the
 * login screen, which then logs the new member in. A second test walks the refusals: an already
 * registered mobile, an unticked agreement and a wrong code. The submit helper is shared with the
 * QQ registration test.
 */
package com.evravik.zhairbus.account;

import static com.evravik.zhairbus.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravik.autotraffic.common.account.UserAgreementActivity;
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

/** Register with an SMS code from the login screen, then logged in as the new member. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * A mobile not among the seeded members, so registering it is allowed.
     */
    static final String NEW_MOBILE = "13900139000";

    @Rule
    public BackendRule server = new BackendRule();

    /** Fills the SMS code and a password, submits, and hands the screen's result to the login screen that opened it. */
    static void submit(BackendRule server, ActivityController<RegisterActivity> screen, LoginActivity login, Intent opened) {
        RegisterActivity register = screen.get();
        type(register, R.id.edit_code, server.backend.smsCode(NEW_MOBILE));
        type(register, R.id.edit_password, "abcdef");
        type(register, R.id.edit_confirm_password, "abcdef");
        register.findViewById(R.id.btn_submit).performClick();
        BackendRule.idleUntil(register::isFinishing);
        screen.destroy();
        shadowOf(login).receiveResult(opened, Activity.RESULT_OK, shadowOf(register).getResultIntent());
    }

    @Test
    public void registersWithTheSmsCodeAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.account_register).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, opened).setup();
        RegisterActivity register = screen.get();

        type(register, R.id.edit_phone, NEW_MOBILE);
        register.findViewById(R.id.btn_get_code).performClick();
        // The code field shows only once the backend has sent the code, and its hint names the
        // mobile.
        BackendRule.idleUntil(() -> register.findViewById(R.id.layout_code).getVisibility() == View.VISIBLE);
        assertEquals("验证码短信已发送至" + NEW_MOBILE, ((TextView) register.findViewById(R.id.text_code_hint)).getText().toString());

        submit(server, screen, login, opened);
        BackendRule.idleUntil(() -> UserApp.getInstance().isLoggedIn());
        assertEquals(NEW_MOBILE, UserApp.getInstance().getMobile());
        assertNotNull(server.backend.table("members").get(NEW_MOBILE));
        // The used code is gone from the backend once registration succeeds.
        assertNull(server.backend.smsCode(NEW_MOBILE));
    }

    @Test
    public void refusesWithoutTheAgreementARegisteredMobileAndAWrongCode() {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = screen.get();
        type(register, R.id.edit_phone, BackendRule.MOBILE);
        register.findViewById(R.id.btn_get_code).performClick();
        BackendRule.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the code field stays hidden.
        assertEquals(View.GONE, register.findViewById(R.id.layout_code).getVisibility());

        ((CheckBox) register.findViewById(R.id.check_agree)).setChecked(false);
        type(register, R.id.edit_phone, NEW_MOBILE);
        register.findViewById(R.id.btn_get_code).performClick();
        assertEquals("接受用户协议才能注册", ShadowToast.getTextOfLatestToast());
        assertNull(server.backend.smsCode(NEW_MOBILE));

        register.findViewById(R.id.button_agreement).performClick();
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        agreement.findViewById(R.id.btn_ok).performClick();
        assertTrue(agreement.isFinishing());
        // The box is ticked after the agreement screen's OK, which the register screen shows once
        // it is resumed.
        screen.pause().resume();
        assertTrue(((CheckBox) register.findViewById(R.id.check_agree)).isChecked());

        register.findViewById(R.id.btn_get_code).performClick();
        BackendRule.idleUntil(() -> server.backend.smsCode(NEW_MOBILE) != null);
        // Whatever the real code is, the typed one differs: 111111 if the code happens to be
        // 000000, else 000000.
        type(register, R.id.edit_code, "000000".equals(server.backend.smsCode(NEW_MOBILE)) ? "111111" : "000000");
        type(register, R.id.edit_password, "abcdef");
        type(register, R.id.edit_confirm_password, "abcdef");
        register.findViewById(R.id.btn_submit).performClick();
        BackendRule.idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(server.backend.table("members").get(NEW_MOBILE));
        screen.destroy();
    }
}
