/*
 * Drives the profile screen reached from the account tab through Robolectric, against
 * BackendRule's in-process backend. Each screen test logs the seeded member in, builds the account
 * tab and waits for its name to load. It then clicks the first row and builds MyInfoActivity from
 * the intent the tab recorded. Edits, the avatar's pick-then-crop chain, the password screen and
 * logout are checked twice: on screen through toasts and finishing, and in the backend's tables or
 * UserApp's stored user info. One test stands apart and only counts open file descriptors around
 * UserApp's file-size helper.
 */
package com.evravik.zhairbus.account;

import static com.evravik.zhairbus.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.evravik.autotraffic.common.account.ResetPasswordActivity;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My info (nickname, sex, email, avatar), the password change, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
    /**
     * A fresh backend per test, so members, avatars and sessions written by one test never reach
     * the next.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /** The account tab of the logged-in member, its profile loaded. */
    private ActivityController<AccountActivity> accountTab() {
        // The login comes before the tab is built, so its setup already finds a session. Waiting
        // for the seeded name shows the profile has arrived, which openMyInfo's callers rely on
        // when they read the screen's fields.
        server.login();
        ActivityController<AccountActivity> tab = Robolectric.buildActivity(AccountActivity.class).setup();
        BackendRule.idleUntil(() -> ((TextView) tab.get().findViewById(R.id.name)).getText().toString().equals("张三"));
        return tab;
    }

    /**
     * The row click only records the intent through Robolectric's shadow. Building MyInfoActivity
     * from that same intent carries whatever extras the tab put in it.
     */
    private static MyInfoActivity openMyInfo(AccountActivity account) {
        account.findViewById(R.id.first_row).performClick();
        return Robolectric.buildActivity(MyInfoActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editedInfoAndAvatarAreSavedAndShown() {
        // External storage is reported mounted before any screen starts, ahead of the avatar steps
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<AccountActivity> tab = accountTab();
        MyInfoActivity info = openMyInfo(tab.get());
        assertEquals("张三", ((EditText) info.findViewById(R.id.name)).getText().toString());

        type(info, R.id.name, "李四");
        info.findViewById(R.id.gender_row).performClick();
        // Item 1 of the sex dialog is picked, and the backend later holds sex "0" for it, so list
        // position and stored code differ.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(info, R.id.email, "lisi@example.com");
        info.findViewById(R.id.account_head_layout).performClick();
        // Item 1 of the avatar dialog leads to a picker, which is answered below with a content
        // URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(info).getNextStartedActivity();
        // Results are fed back by hand in the order the screen asks. The picked image's URI comes
        // first, which makes the screen start the crop; then a 150x150 bitmap arrives as the
        // crop's "data" extra.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        info.findViewById(R.id.save_button).performClick();
        // Saving goes through the backend asynchronously, so the test waits for the screen to
        // finish before reading the toast and the tables.
        BackendRule.idleUntil(info::isFinishing);

        assertEquals("个人资料修改成功！", ShadowToast.getTextOfLatestToast());
        JSONObject member = server.backend.table("members").get(BackendRule.MOBILE);
        assertEquals("李四", member.optString("realname"));
        assertEquals("0", member.optString("sex"));
        assertEquals("lisi@example.com", member.optString("email"));
        // Exactly one avatars row shows the cropped bitmap was stored once.
        assertEquals(1, server.backend.table("avatars").size());
        // Pausing and resuming the tab makes it show the profile again. The wait needs both the
        // head photo flag and the new name, since either may arrive first.
        tab.pause().resume();
        BackendRule.idleUntil(() -> tab.get().hasHeadPhoto
                && ((TextView) tab.get().findViewById(R.id.name)).getText().toString().equals("李四"));
    }

    @Test
    public void avatarSizeCheckLeavesNoFileOpen() throws Exception {
        // A 2048-byte temp file is sized 100 times. If each check left its file open, the entries
        // in /proc/self/fd would grow by about 100, well past the allowed margin of 50.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[2048]);
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 100; i++) {
            assertEquals(2048, UserApp.getInstance().dataHelper.getFileSize(picture));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
        picture.delete();
    }

    @Test
    public void badEmailOrNoChangeIsNotSent() {
        MyInfoActivity info = openMyInfo(accountTab().get());
        // With nothing edited, save only warns. An email with no domain is then refused by its
        // format, and the screen stays open.
        info.findViewById(R.id.save_button).performClick();
        assertEquals("暂无信息修改，无需保存", ShadowToast.getTextOfLatestToast());
        type(info, R.id.email, "lisi@");
        info.findViewById(R.id.save_button).performClick();
        assertEquals("邮箱格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void passwordRowChangesThePassword() {
        MyInfoActivity info = openMyInfo(accountTab().get());
        info.findViewById(R.id.nickname_row).performClick();
        // R.id.nickname_row is the row that starts ResetPasswordActivity; the screen is built from
        // the intent it started.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // A wrong old password comes first. The refusal comes back as a toast and leaves the
        // screen usable for the second try with the right one.
        type(reset, R.id.edit_old_password, "000000");
        type(reset, R.id.edit_password, "654321");
        type(reset, R.id.edit_confirm_password, "654321");
        reset.findViewById(R.id.btn_submit).performClick();
        BackendRule.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.edit_old_password, BackendRule.PASSWORD);
        reset.findViewById(R.id.btn_submit).performClick();
        BackendRule.idleUntil(reset::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        // The backend keeps the SHA-256 digest of the new password, while UserApp keeps the plain
        // text under PASSWORD.
        assertEquals(Backend.digest("SHA-256", "654321"),
                server.backend.table("members").get(BackendRule.MOBILE).optString("password"));
        assertEquals("654321", UserApp.getInstance().getUserInfo("PASSWORD"));
    }

    @Test
    public void logoutForgetsTheMember() {
        MyInfoActivity info = openMyInfo(accountTab().get());
        info.findViewById(R.id.btn_logout).performClick();
        // Logout needs the confirm dialog's positive button; idling the main looper then runs the
        // work the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("注销成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(UserApp.getInstance().isLoggedIn());
        // After logout the stored password is empty and the USER_INFO preferences hold status "0".
        assertEquals("", UserApp.getInstance().getUserInfo("PASSWORD"));
        assertTrue(UserApp.getInstance().getSharedPreferences("USER_INFO", 0).getString("status", "").equals("0"));
    }
}
