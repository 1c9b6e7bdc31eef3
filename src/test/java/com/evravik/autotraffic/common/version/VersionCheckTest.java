/*
 * Seeds the backend's release record and replays a fresh app start. The splash screen runs the
 * silent version check, then main and More are built so their red dots can be read. The tests
 * cover the check from More's row, the UpdateService download and install intent, a cancel from
 * the notification, a dropped connection, a cancelled check, and a forced update that exits.
 */
package com.evravik.autotraffic.common.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evravik.autotraffic.common.RequestCallback;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MainActivity;
import com.evravik.zhairbus.main.WelcomeActivity;
import com.evravik.zhairbus.more.MoreActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.MoreServices;

/** The silent check at start and its red dot, the check from More, the APK download and its cancel. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * The app, main and More are shared by the helpers below, and start() must run before any of
     * them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private MoreActivity more;

    /** The server offers the release; the app starts (the splash's silent check, then main) and opens More. */
    private void start(String newVersion, String minVersion) throws Exception {
        // Only these three release fields change, and the rest of the seeded release stays as it
        // is.
        JSONObject release = server.backend.seed.getJSONObject("release");
        release.put("new_version", newVersion).put("min_version", minVersion).put("description", "修复已知问题");
        AppVersionChecker.instance = null; // a new process
        // The splash screen starts the silent check against the freshly seeded release.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // For "1.0.0" the condition holds at once, so no-update runs never wait on NEWEST_VERSION
        // being stored.
        BackendRule.idleUntil(() -> newVersion.equals(UserApp.getInstance().getExtraString("NEWEST_VERSION"))
                || "1.0.0".equals(newVersion));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More is built after main, so both read whatever the silent check recorded.
        more = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)).setup().get();
    }

    /** More → 检查更新: the answer's dialog. */
    private AlertDialog checkFromMore() throws Exception {
        // Row 4 is More's 检查更新 entry.
        more.findViewById(R.id.row4).performClick();
        // ProgressDialog extends AlertDialog, so without the second test the check's spinner would
        // be taken for the answer.
        BackendRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog's button, as a tap: its listener runs from the main looper. */
    private static void press(AlertDialog dialog, int button) {
        // The click only posts work to the main looper, so idling is what actually runs the
        // listener.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "立即升级": UpdateService starts as the dialog asks. */
    private void upgrade() throws Exception {
        press(checkFromMore(), AlertDialog.BUTTON_POSITIVE);
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may be started first, so the loop skips them. If UpdateService never
        // starts, getNextStartedService returns null and the loop throws.
        while (!UpdateService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run started services by itself, so the service is created and given
        // one start command by hand.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void newVersionLightsTheRedDotsAndDownloadsTheApk() throws Exception {
        start("1.1.0", "1.0.0");
        View redDot = main.findViewById(R.id.red_iv);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.versionImage).getVisibility());
        upgrade();
        // The finished download starts the installer, and this waits for it.
        BackendRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The APK is saved under the app's external files directory, and its bytes must equal the
        // served file.
        assertTrue(apk.getPath().startsWith(app.getExternalFilesDir(null).getPath()));
        assertArrayEquals(MoreServices.APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewVersionSaysSo() throws Exception {
        start("1.0.0", "1.0.0");
        assertEquals(View.GONE, main.findViewById(R.id.red_iv).getVisibility());
        // With no newer version, the check from More answers with this message, and main shows no
        // red dot.
        assertEquals("已经是最新版本，无需更新！", shadowOf(checkFromMore()).getMessage().toString());
    }

    @Test
    public void cancelFromTheNotificationStopsTheDownload() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        server.backend.page("/app.apk", c -> {
            c.exchange.sendResponseHeaders(200, 4096);
            OutputStream out = c.exchange.getResponseBody();
            out.write(new byte[1024]);
            out.flush();
            cancelled.await(10, TimeUnit.SECONDS);
            out.write(new byte[3072]);
            out.close();
        });
        start("1.1.0", "1.0.0");
        // DownloadTaskStore.tasks is static and outlives earlier tests, so the new task is the one
        // at the old size.
        int earlier = DownloadTaskStore.tasks.size();
        upgrade();
        BackendRule.idleUntil(() -> DownloadTaskStore.tasks.size() > earlier);
        Map task = (Map) DownloadTaskStore.tasks.get(earlier);
        // What the notification's cancel button sends.
        app.sendBroadcast(new Intent("com.evravik.autotraffic.common.receiver.EvravikReceiver")
                .putExtra("flag", 1).putExtra("hashCode", (Integer) task.get("hashCode")));
        // Idling delivers the cancel broadcast on the main looper before the server is allowed to
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the latch lets the server send the rest, which a cancelled download must not
        // turn into an install.
        cancelled.countDown();
        List<Intent> stopped = new ArrayList<>();
        // The first stopped service is collected once, and the wait ends as soon as the list is
        // non-empty.
        BackendRule.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStoppedService();
            return next != null && stopped.add(next) || !stopped.isEmpty();
        });
        assertEquals(UpdateService.class.getName(), stopped.get(0).getComponent().getClassName());
        // Cancelling must also remove the progress notification.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The connection drops during the APK download: a message, no notification left, no part of the file kept. */
    @Test
    public void droppedDownloadSaysSoAndLeavesNoPartFile() throws Exception {
        // The connection is closed 3072 bytes short of the declared length, so the client reaches
        // the end of the stream early.
        server.backend.page("/app.apk", c -> {
            c.exchange.sendResponseHeaders(200, 4096);
            OutputStream out = c.exchange.getResponseBody();
            out.write(new byte[1024]);
            out.flush();
            out.close(); // 3072 bytes short: the server drops the connection
        });
        start("1.1.0", "1.0.0");
        upgrade();
        // The wait ends on the failure toast, and only then are the stop and the leftovers
        // checked.
        BackendRule.idleUntil(() -> "下载失败，请检查网络后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // list() returns null when the directory is missing, which would also fail here. So the
        // directory must exist and be empty.
        assertArrayEquals(new String[0], new File(app.getExternalFilesDir(null), "evravik_download").list());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** BACK on the check's progress dialog cancels that check; the next check still gets the server's answer. */
    @Test
    public void checkAfterACancelledOneGetsTheAnswer() throws Exception {
        start("1.1.0", "1.0.0");
        List<Object> answers = new ArrayList<>();
        // The listener logs every outcome in order, so the test can check what each of the two
        // calls reported.
        RequestCallback listener = new RequestCallback() {
            public void onSuccess(Map result) {
                answers.add(result.get("new_version"));
            }

            public void onFailure(String message) {
                answers.add(message);
            }

            public void onCancel() {
                answers.add("cancelled");
            }
        };
        VersionChecker.getInstance().start(more, listener, "1.0.0", true);
        // BACK goes to the dialog the first call showed, which cancels that check.
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The cancelled check must report exactly once before the second one starts.
        BackendRule.idleUntil(() -> answers.size() == 1);
        VersionChecker.getInstance().start(more, listener, "1.0.0", false);
        BackendRule.idleUntil(() -> answers.size() == 2);
        // The second check must still get the seeded release's version, so the cancel left nothing
        // behind that blocks it.
        assertEquals("1.1.0", answers.get(1));
    }

    @Test
    public void versionBelowTheMinimumExits() throws Exception {
        // A minimum of 1.1.0 is above the running version, so the update cannot be skipped.
        start("1.1.0", "1.1.0");
        // The forced update shows its dialog on main, as the start's check left it.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        // Declining the forced update leads to an exit dialog rather than back into the app.
        press(update, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(exit).getMessage().toString().contains("无法继续使用"));
        // Confirming that dialog finishes main.
        press(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
