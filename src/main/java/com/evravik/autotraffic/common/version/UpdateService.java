/*
 * Handles each start command by building a download progress notification, creating its
 * DownloadTask once per service instance and downloading from AppVersionChecker.marketUrl when the
 * task allows it. The notification parts live in static fields that are replaced on every start.
 * The task keeps the notification and intent from the first start only.
 */
package com.evravik.autotraffic.common.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evravik.autotraffic.common.R;

public class UpdateService extends Service {
    private DownloadTask downloader;
    private static String appName = "";
    private static NotificationManager notificationManager = null;
    private static Notification notification = null;
    private static Intent launchIntent = null;
    private static PendingIntent pendingIntent = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service with no pending intent, skips all
        // setup.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Context applicationContext = getApplicationContext();
        appName = intent.getStringExtra("appName");
        // When the extra is missing the icon resource defaults to 0.
        int iconResid = intent.getIntExtra("iconResid", 0);
        notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.contentView = new RemoteViews(applicationContext.getPackageName(), R.layout.version_down_notification);
        notification.contentView.setProgressBar(R.id.downloadProgress, 100, 0, false);
        launchIntent = new Intent(Intent.ACTION_MAIN);
        pendingIntent = null;
        // FLAG_NO_CLEAR keeps the user from clearing the notification while the download runs.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.icon = iconResid;
        notification.tickerText = "开始下载";
        notification.setLatestEventInfo(this, appName, "", pendingIntent);
        // Later start commands reuse the existing task, so the notification and intent rebuilt
        // above do not reach it.
        if (downloader == null) {
            downloader = new DownloadTask(notification, notificationManager, pendingIntent, intent, appName);
        }
        if (downloader.canDownload(applicationContext, getDownloadUrl("NEW_VER_DOWNLOAD_URL"))) {
            downloader.download(applicationContext, downloader.apkName, getDownloadUrl("NEW_VER_DOWNLOAD_URL"));
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static String getDownloadUrl(String key) {
        // Only this one key is answered, and only when marketUrl is non-blank; every other case
        // returns null, which onStartCommand then passes to canDownload.
        if (key.equals("NEW_VER_DOWNLOAD_URL") && AppVersionChecker.marketUrl != null
                && AppVersionChecker.marketUrl.trim().length() > 0)
            return AppVersionChecker.marketUrl;
        return null;
    }

}
