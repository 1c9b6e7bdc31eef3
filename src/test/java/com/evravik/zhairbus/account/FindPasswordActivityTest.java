/*
 * Covers the password reset screen against BackendRule's backend. A user asks for an SMS code,
 * enters it with a new password, and the result is handed back to LoginActivity, which logs in;
 * the server must then store the new password's SHA-256 digest. Inbox is registered as the content
 * provider for the sms authority and answers every query with one message row, so the screen can
 * pick the backend's code out of the inbox. The refusal test covers an unregistered mobile and
 * passwords that do not match. Every test destroys its screen at the end.
 */
package com.evravik.zhairbus.account;

import static com.evravik.zhairbus.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password reset with an SMS code from the login screen, then logged in with it. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void newPasswordLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEdit.setText(BackendRule.MOBILE);
        login.findViewById(R.id.account_password_reset).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // No mobile is typed on this screen, so the one entered on the login screen must arrive
        // through this intent.
        ActivityController<FindPasswordActivity> screen = Robolectric.buildActivity(FindPasswordActivity.class, opened).setup();
        FindPasswordActivity find = screen.get();

        find.findViewById(R.id.verify_button).performClick();
        BackendRule.idleUntil(() -> find.findViewById(R.id.verify_layout).getVisibility() == View.VISIBLE);
        // smsCode returns the code the backend issued for this mobile.
        type(find, R.id.verify_code, server.backend.smsCode(BackendRule.MOBILE));
        type(find, R.id.password, "654321");
        type(find, R.id.confirm_password, "654321");
        find.findViewById(R.id.submit_button).performClick();
        BackendRule.idleUntil(find::isFinishing);
        // The reset screen is destroyed before its result is passed on, as when a finished screen
        // goes away on a device.
        screen.destroy();

        // The result is delivered to the login screen by hand, because the two activities were
        // built separately and nothing routes results between them.
        shadowOf(login).receiveResult(opened, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        BackendRule.idleUntil(() -> UserApp.getInstance().isLoggedIn());
        // The server must hold the SHA-256 digest of the new password, not the password itself.
        assertEquals(Backend.digest("SHA-256", "654321"),
                server.backend.table("members").get(BackendRule.MOBILE).optString("password"));
    }

    /** The phone's SMS inbox (content://sms/inbox): the message the server sent, received after the screen opened. */
    public static class Inbox extends ContentProvider {
        /**
         * Static, so the test can set the message after setupContentProvider has created the
         * provider instance. It is null until then, and queries made earlier return a null body.
         */
        static String body;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, selection and order, and returns the same single row for every
            // query. addRow throws unless the projection names exactly two columns, because the
            // values are given as body first, then date.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The date is now plus 60000 ms, so the message always counts as received after the
            // screen opened.
            cursor.addRow(new Object[] { body, String.valueOf(System.currentTimeMillis() + 60000L) });
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void codeArrivingInTheInboxIsFilledIn() {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        ActivityController<FindPasswordActivity> screen = Robolectric.buildActivity(FindPasswordActivity.class).setup();
        FindPasswordActivity find = screen.get();
        type(find, R.id.mobile, BackendRule.MOBILE);
        find.findViewById(R.id.verify_button).performClick();
        // Waits until the backend has issued a code. Only then is the inbox message filled in, so
        // earlier reads of the inbox return no code.
        BackendRule.idleUntil(() -> server.backend.smsCode(BackendRule.MOBILE) != null);
        Inbox.body = "【珠海机场快线】您找回密码的验证码是" + server.backend.smsCode(BackendRule.MOBILE);

        // Nothing is typed here: the screen must read the inbox and fill the field by itself.
        BackendRule.idleUntil(() -> ((EditText) find.findViewById(R.id.verify_code)).getText().toString()
                .equals(server.backend.smsCode(BackendRule.MOBILE)));
        screen.destroy();
    }

    @Test
    public void unknownMobileAndMismatchedPasswordsAreRefused() {
        ActivityController<FindPasswordActivity> screen = Robolectric.buildActivity(FindPasswordActivity.class).setup();
        FindPasswordActivity find = screen.get();
        // A mobile the backend has no member for.
        type(find, R.id.mobile, "13700137000");
        find.findViewById(R.id.verify_button).performClick();
        BackendRule.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The code section stays hidden after the refusal.
        assertEquals(View.GONE, find.findViewById(R.id.verify_layout).getVisibility());

        type(find, R.id.mobile, BackendRule.MOBILE);
        find.findViewById(R.id.verify_button).performClick();
        BackendRule.idleUntil(() -> find.findViewById(R.id.verify_layout).getVisibility() == View.VISIBLE);
        type(find, R.id.verify_code, server.backend.smsCode(BackendRule.MOBILE));
        type(find, R.id.password, "654321");
        type(find, R.id.confirm_password, "654322");
        find.findViewById(R.id.submit_button).performClick();
        // Asserted without idling, so the mismatch is refused on the click itself, before any
        // reply could arrive.
        assertEquals("两次输入的密码不一样,请确认", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
        screen.destroy();
    }
}
