/*
 * Timer task that asks the push service to send its keep-alive; it runs on the Timer's own thread,
 * not on the main thread.
 */
package com.evravik.common.socket;

import java.util.TimerTask;

/**
 * Run by the service's keep-alive timer: sends the server an empty message.
 */
class KeepAliveTask extends TimerTask {
    final NtPushService service;

    KeepAliveTask(NtPushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendKeepAlive();
    }
}
