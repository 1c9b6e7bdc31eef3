/*
 * Background service that starts location updates, a login heartbeat and a one-minute advert-click
 * upload when created, and stops all three when destroyed. Both timers only post messages to
 * handler, a HeartbeatHandler bound to the thread that built the service. That handler then sends
 * the heartbeat request or calls uploadAdStats. The tasks, callbacks and handler each keep a
 * reference back to this service so they can reach handler, heartbeatCallback, loginStatKey and
 * uploadAdStats.
 */
package com.evravik.zhairbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.zhairbus.main.MyApp;

import java.util.Timer;
import java.util.TimerTask;

public class BasicService extends Service {

    // 登录状态保持
    TimerTask heartbeatTask;
    TimerTask adStatTask;
    /**
     * These are the message codes the tasks send. HeartbeatHandler matches them by the literal
     * values 10 and 30, so changing one here needs the same change there.
     */
    public final int heartbeatWhat = 10;
    public final int adStatWhat = 30;
    Timer heartbeatTimer = null;
    Timer adStatTimer = null;
    final String loginStatKey = "member_is_login";
    RequestListener heartbeatCallback = null;
    Handler handler; // 接收定时任务发出的消息
    protected LocationClient locationClient;

    /**
     * 构造函数
     */
    public BasicService() {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so timer
        // messages are processed there rather than on the Timer threads.
        handler = new HeartbeatHandler(this);
    }

    private void startHeartbeat() {
        // The callback exists before the timer is scheduled, so the first tick never finds
        // heartbeatCallback null.
        heartbeatCallback = new HeartbeatCallback(this, MyApp.getInstance(), false);

        heartbeatTask = new HeartbeatTask(this);
        heartbeatTimer = new Timer();
        // The first heartbeat fires after 20 × 60 × 1000 = 1,200,000 ms (20 minutes), then repeats
        // every 20 minutes.
        heartbeatTimer.schedule(heartbeatTask, 20 * 60 * 1000, 20 * 60 * 1000);
    }

    private void startAdStat() {
        adStatTask = new AdStatTask(this);
        adStatTimer = new Timer();
        // A delay of 0 runs the first upload at once, then every 60,000 ms.
        adStatTimer.schedule(adStatTask, 0, 1000 * 60);
    }

    private void startLocation() {
        locationClient = new LocationClient(MyApp.getInstance());
        MyApp.getInstance().setLocationClient(locationClient);
        LocationStarter locationStarter = new LocationStarter(this);
        locationStarter.start();
    }

    /**
     * Absent or empty click data means there is nothing to send. AdStatCallback clears the pref on
     * success and keeps it on failure, so a failed upload is retried on the next one-minute tick.
     */
    final void uploadAdStats() {
        String gg_id = UserApp.getInstance().getPref("Advert_Click_Statistics",
                (String) null);
        UserApp.logDebug("广告单击统计数据：" + gg_id);
        if (gg_id == null || gg_id.length() == 0) {
            return;
        }

        RequestListener listener = new AdStatCallback(this, this, false);
        RequestParams rp = new RequestParams(UserApp.getInstance()
                .getBaseUrl(), "GuangGaoStartCount", UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        rp.put("phone", UserApp.getInstance().getMobile());
        rp.put("device_id", CommonUtils.getDeviceFingerprint(this));
        rp.put("gg_id", gg_id);

        ApiRequest.send(rp, listener);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the fields are nulled and a later start has
     * to create new ones.
     */
    protected void cancelAdStatTimer() {
        if (adStatTimer != null) {
            adStatTimer.cancel();
            adStatTimer = null;
        }
        if (adStatTask != null) {
            adStatTask = null;
        }
    }

    protected void cancelHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (heartbeatTask != null) {
            heartbeatTask = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MyApp.log("启动定位服务");

        // 定位服务
        startLocation();

        // 登录状态保持
        startHeartbeat();

        // 广告单击统计
        startAdStat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops updates and clears the app-wide reference that startLocation set, so the app no
        // longer holds a stopped client.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
            MyApp.getInstance().setLocationClient(null);
        }

        cancelAdStatTimer();
        cancelHeartbeatTimer();
    }
}
