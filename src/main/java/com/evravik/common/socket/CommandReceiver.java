/*
 * Broadcast receiver that passes the current network type on to NtPushService.
 */
package com.evravik.common.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evravik.core.utils.CommonUtils;

/**
 * Action NETTED_COMMAND_SENDER: the service checks the current network against the one it
 * connected on, and reconnects when it changed.
 */
class CommandReceiver extends BroadcastReceiver {
    final NtPushService service;

    CommandReceiver(NtPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The network type is read from the receiving context when the broadcast arrives and
        // handed to the static onNetworkChanged, which does the comparing.
        NtPushService.onNetworkChanged(CommonUtils.getNetworkType(context));
    }
}
