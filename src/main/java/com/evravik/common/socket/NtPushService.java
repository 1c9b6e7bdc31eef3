/*
 * Keeps one long-lived TCP connection to a push server and turns each received line into a
 * broadcast and, optionally, a notification. onStart reads the server, port and notification
 * settings once, starts a keep-alive timer and launches the first ReadTask. Each ReadTask either
 * connects or reads one line, and its handler starts the next, so reading is a chain of one-line
 * tasks. The socket, retry delay and last network are static and shared with ReadTask. The state
 * field, guarded by the service's lock, tells those tasks to stop once onDestroy sets DESTRUCTING.
 */
package com.evravik.common.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.evravik.core.user.UserApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NtPushService extends Service {

    /**
     * Shared connection. ReadTask replaces it while holding the service's lock, and onDestroy
     * clears it the same way.
     */
    static Socket socket;
    /**
     * Network type recorded at each connect attempt; onNetworkChanged compares against it.
     */
    static String lastNetwork;
    static String pushServer = "";

    private PushReceiver stopReceiver;
    private CommandReceiver commandReceiver;
    int pushPort;
    String notifyTitle;
    String notifyUid;
    String options;
    private String notifyPkg;
    private String notifyCls;
    private boolean started;
    private NotificationManager notificationManager;

    enum ServiceState { STOPPED, RUNNING, ABORTING, DESTRUCTING }
    ServiceState state = ServiceState.STOPPED;
    /**
     * When set, sleepMillis waits on its permits instead of sleeping, and ReadTask uses a 1000 ms
     * connect timeout instead of 5000.
     */
    static Semaphore sleepSemaphore;
    /**
     * Seconds to wait before the next reconnect attempt. increaseRetryDelay keeps it between 2 and
     * 120, and it is set to 0 once a connection is ready to read.
     */
    static int retryDelay;
    private ReadTask readTask;
    private Timer keepAliveTimer;
    private PowerManager.WakeLock wakeLock;

    private static final BlockingQueue workQueue=new LinkedBlockingQueue(10);
    private static final ThreadFactory threadFactory=new PushThreadFactory();
    /**
     * With a bounded queue of 10, threads beyond the 5 core ones are created only once the queue
     * is full. A submission beyond 128 threads plus 10 queued tasks is rejected by the pool's
     * default policy. Idle extra threads end after one second.
     */
    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    static final MessageHandler handler = new MessageHandler();

    public NtPushService() {
        wakeLock = null;
        keepAliveTimer = null;
        started = false;
    }

    static void resetRetryDelay() {
        retryDelay = 0;
    }

    static void sleepMillis(int delay) throws InterruptedException {
        UserApp.logDebug((new StringBuilder()).append("cn.netted.NtPushService Sleeping ").append(delay).append(" ms").toString());
        Semaphore semaphore = sleepSemaphore;
        if (semaphore != null) {
            // Acquires in chunks of at most 100 permits: 250 takes 100, 100, then 50. Exactly 100
            // skips the loop and takes 100 at once, and 0 returns immediately.
            int i;
            for (i = delay; i > 100; i -= 100)
                semaphore.acquire(100);

            semaphore.acquire(i);
        } else {
            Thread.sleep(delay);
        }
    }

    private void startReadTask(BufferedReader reader) {
        if (state != ServiceState.DESTRUCTING) {
            readTask = new ReadTask(this, this);
            readTask.execute(new BufferedReader[] {
                    reader
            });
        }
    }

    void startReadTaskPublic(BufferedReader reader) {
        startReadTask(reader);
    }

    /**
     * Nothing happens before the first connect attempt, while lastNetwork is null. On a real
     * change, the delay returns to 0 and the socket is closed. That makes the pending readLine
     * fail, so the next ReadTask reconnects without sleeping.
     */
    static void onNetworkChanged(String network) {
        if (lastNetwork != null && !lastNetwork.equals(network)) {
            resetRetryDelay();
            UserApp.logDebug("cn.netted.NtPushService Network Changed!");
            if (socket != null)
                try {
                    socket.close();
                } catch (IOException e) {
                    UserApp.logError((new StringBuilder()).append("cn.netted.NtPushService error closing socket ")
                            .append(e).toString());
                }
        }
    }

    /**
     * Builds a new UTF-8 writer on each call and appends a newline. Returns true only when the
     * flush completed; it returns false when there is no socket or on any error, which is logged
     * and swallowed.
     */
    static boolean sendLine(String msg) {
        boolean sent = false;
        if (socket != null)
            try {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), 8192);
                writer.write((new StringBuilder()).append(msg).append("\n").toString());
                writer.flush();
                sent = true;
            } catch (UnsupportedEncodingException e) {
                UserApp.logDebug((new StringBuilder()).append("cn.netted.NtPushService unsupported encoding ").append(e).toString());
            } catch (IOException e) {
                UserApp.logDebug((new StringBuilder()).append("cn.netted.NtPushService could not construct writer ").append(e).toString());
            } catch (Throwable e) {
                UserApp.logDebug((new StringBuilder()).append("cn.netted.NtPushService unknown error ").append(e).toString());
                e.printStackTrace();
            }
        return sent;
    }

    /**
     * The compound assignment truncates back to int. Traced from 0: the product stays 0 and the
     * floor lifts it to 2. Then 2 times a factor in [1.5, 2) gives 3, and 3 gives 4 or 5, and so
     * on up to the 120 cap.
     */
    final void increaseRetryDelay() {
        retryDelay *= 1.5D + Math.random() / 2D;
        retryDelay = Math.max(2, retryDelay);
        retryDelay = Math.min(retryDelay, 120);
    }

    final void sendKeepAlive() {
        if (socket != null && socket.isConnected())
            sendLine("{}");
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off; the null check means repeated
     * calls hold at most one lock.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ctbusbell");
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    // 发送广播信息
    protected void broadcastMessage(String msgType, String message) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.NETTED_PUSHSERVICE_RECEIVER");
        intent.putExtra("msgType", msgType);
        intent.putExtra("msg", message);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always fails; the service is driven only through start intents and broadcasts.
        throw new IllegalArgumentException("You cannot bind directly to the NtPushService. Use NtPushService.subscribe instead.");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopReceiver = new PushReceiver(this);
        IntentFilter stopFilter = new IntentFilter();
        stopFilter.addAction("android.intent.action.NETTED_PUSHSERVICE_SENDER");
        // Both receivers accept broadcasts only from senders that hold the package's PUSH_SERVICE
        // permission.
        registerReceiver(stopReceiver, stopFilter, getPackageName() + ".permission.PUSH_SERVICE", null);
        commandReceiver = new CommandReceiver(this);
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("android.intent.action.NETTED_COMMAND_SENDER");
        registerReceiver(commandReceiver, commandFilter, getPackageName() + ".permission.PUSH_SERVICE", null);
    }

    @Override
    public void onDestroy() {
        releaseWakeLock();
        unregisterReceiver(stopReceiver);
        unregisterReceiver(commandReceiver);
        super.onDestroy();
        // ABORTING only returns the state to STOPPED, leaving the read task, timer and socket
        // untouched.
        if (state == ServiceState.ABORTING) {
            state = ServiceState.STOPPED;
        } else {
            if (readTask != null)
                readTask.cancel(true);
            if (keepAliveTimer != null)
                keepAliveTimer.cancel();
            Socket oldSocket;
            // DESTRUCTING is set and the socket taken under the same lock ReadTask uses when
            // publishing a new socket. So one side always closes it: either this block sees the
            // new socket, or ReadTask sees DESTRUCTING and closes its own.
            synchronized (this) {
                state = ServiceState.DESTRUCTING;
                oldSocket = socket;
                socket = null;
            }
            if (oldSocket != null)
                try {
                    oldSocket.close();
                } catch (IOException e) {
                }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Only the first start configures the service; later start intents are ignored even when
        // their extras differ.
        if (started)
            return;
        started = true;
        // Because started is already true, a null intent or missing extras leave the service
        // marked started but never connected.
        if (intent == null)
            return;
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;
        pushServer = bundle.getString("pushServer");
        pushPort = bundle.getInt("pushPort");
        notifyPkg = bundle.getString("notifyPkg");
        notifyCls = bundle.getString("notifyCls");
        notifyUid = bundle.getString("notifyUid");
        notifyTitle = bundle.getString("notifyTitle");
        options = bundle.getString("options");
        if (options == null)
            options = "";
        state = ServiceState.RUNNING;
        keepAliveTimer = new Timer("com.netted.NtPushService.keepAliveTimer", true);
        // 0x1d4c0 ms is 120000 ms, so the keep-alive task first runs two minutes after start and
        // then every two minutes.
        keepAliveTimer.schedule(new KeepAliveTask(this), 0x1d4c0L, 0x1d4c0L);
        resetRetryDelay();
        // A null reader makes the ReadTask connect before it reads.
        startReadTask(null);
        try {
            // Any failure acquiring the wake lock is swallowed, and the service runs without one.
            if (!options.contains("[NO_WAKELOCK]")) {
                acquireWakeLock();
            }
        } catch (Throwable throwable) {
            wakeLock = null;
        }
    }

    public void showNotification(String tickerText, String contentTitle, String contentText, boolean triggerVibration, boolean playSound){
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        Notification n = new Notification(0, tickerText, System.currentTimeMillis());
        // Example: vibration without sound gives vibrate plus lights, and neither flag gives
        // lights only.
        if (playSound && triggerVibration) {
            n.defaults = Notification.DEFAULT_ALL;
        } else if (triggerVibration) {
            n.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else if (playSound) {
            n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else {
            n.defaults = Notification.DEFAULT_LIGHTS;
        }

        Intent notificationIntent = new Intent();
        notificationIntent.setClassName(notifyPkg, notifyCls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and the fixed notify
        // id replaces the previous notification, so only the latest line stays visible.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
        notificationManager.notify(0X3e9, n);
    }
}
