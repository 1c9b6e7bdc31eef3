/*
 * Main-thread handler that hands out the results posted by the push service's tasks.
 */
package com.evravik.common.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread: what 1 hands a finished task its result; what 3 (cancelled) delivers nothing.
 */
class MessageHandler extends Handler {
    MessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message sent here must carry a ResultMessage in obj.
        ResultMessage result = (ResultMessage) msg.obj;
        // Any other code, 3 included, is dropped, so deliverResult does not run for a cancelled
        // task.
        if (msg.what == 1)
            result.task.deliverResult(result.data);
    }
}
