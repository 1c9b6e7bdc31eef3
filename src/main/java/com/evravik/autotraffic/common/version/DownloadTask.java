/*
 * Holds the state of one APK download and passes the download thread's reports to the main thread.
 * download() stores the context and starts a DownloadThread. That thread posts numbered messages
 * through sendMessage, and the main-looper handler turns them into notification changes, a toast,
 * or stopping the service. The notification is always posted and cancelled under id 0.
 */
package com.evravik.autotraffic.common.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evravik.core.user.UserApp;

import java.io.File;

/**
 * One APK download of UpdateService: DownloadThread fetches the file into the app's storage and
 * reports here; the notification shows the progress and offers the cancel.
 */
class DownloadTask {
    int totalSize;
    int progress;
    File downloadFile;
    final Notification notification;
    final NotificationManager notificationManager;
    final PendingIntent pendingIntent;
    /** The intent that started UpdateService: stopping it ends the service. */
    final Intent intent;
    /**
     * Set by download() and used by the handler to show toasts and to stop the service, so
     * download() must run before any message arrives.
     */
    Context service;
    Thread thread;
    final String apkName;

    /** Messages of DownloadThread: 0 started, 1 progress, 2 finished, 4 a text to show. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 (progress) takes no branch here, and any other unknown code is ignored as
            // well.
            if (msg.what == 0) {
                notificationManager.notify(0, notification);
            } else if (msg.what == 2) {
                // On finishing, the notification is removed first, then the service is stopped
                // through the intent that started it.
                notificationManager.cancel(0);
                service.stopService(intent);
            } else if (msg.what == 4) {
                // msg.obj is the text passed to sendMessage; it is read only for code 4.
                UserApp.showShortToast(service, (String) msg.obj);
            }
        }
    };

    DownloadTask(Notification notification, NotificationManager notificationManager,
            PendingIntent pendingIntent, Intent intent, String appName) {
        this.notification = notification;
        this.notificationManager = notificationManager;
        this.pendingIntent = pendingIntent;
        this.intent = intent;
        // The file name is the app name plus ".apk", e.g. "Bus" gives "Bus.apk".
        this.apkName = appName + ".apk";
    }

    /** The app's own folder on external storage, or null when there is none. */
    String getSavePath(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, so callers get a
        // null path then.
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getPath();
    }

    void sendMessage(int what, String text) {
        // obtainMessage sets what and obj, and sendToTarget queues the message on the main looper,
        // so this may be called from any thread.
        handler.obtainMessage(what, text).sendToTarget();
    }

    /** Hands the downloaded APK to the package installer. */
    void openFile(Context context, String fileName) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a context that is not an Activity, such as the
        // service.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK is looked for in the same folder as downloadFile, so downloadFile must be set
        // before this call.
        install.setDataAndType(Uri.fromFile(new File(downloadFile.getParentFile(), fileName)),
                "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * Only a null URL is refused, with a toast; any other string, the empty one included, is
     * accepted.
     */
    boolean canDownload(Context context, String url) {
        if (url == null) {
            UserApp.showShortToast(context, "下载地址有问题，无法进行下载！");
            return false;
        }
        return true;
    }

    void download(Context context, String file, String url) {
        service = context;
        // Returns at once: the work runs on a new DownloadThread, which gets this task, the URL,
        // the context and the file name.
        new DownloadThread(this, url, context, file).start();
    }
}
