/*
 * Broadcast receiver that ends the push service it was made for.
 */
package com.evravik.common.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The service's stop receiver (action NETTED_PUSHSERVICE_SENDER): stops the push service.
 */
class PushReceiver extends BroadcastReceiver {
    final NtPushService service;

    PushReceiver(NtPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // stopSelf asks the system to stop the service; its onDestroy runs afterwards on the main
        // thread.
        service.stopSelf();
    }
}
