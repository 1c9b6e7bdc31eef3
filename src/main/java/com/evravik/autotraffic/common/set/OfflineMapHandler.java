/*
 * Delivers download-step messages to OfflineCityManager.handleState on the main thread.
 */
package com.evravik.autotraffic.common.set;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the offline map's download steps to the city list.
 */
class OfflineMapHandler extends Handler {
	final OfflineCityManager manager;

	OfflineMapHandler(OfflineCityManager manager) {
		// Bound to the main looper so handleState touches views on the UI thread, whatever thread
		// posts the message.
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only messages whose what equals manager.resultOk count; arg1 is the state and arg2 the
		// row position.
		if (msg.what == manager.resultOk) {
			manager.handleState(msg.arg1, msg.arg2);
		}
	}
}
