/*
 * Re-enables a shift row after a click. A timer task posts a message with code 1001 and the row
 * layout as its object. This handler, bound to the looper of the thread that built the adapter,
 * turns that row back on and ignores every other code and any null row.
 */
package com.evravik.zhairbus.search;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class EnableHandler extends Handler {
    final ShiftAdapter adapter;

    EnableHandler(ShiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                RelativeLayout row = (RelativeLayout) message.obj;
                if (row != null) {
                    row.setEnabled(true);
                }
                break;

            default:
                break;
        }
        super.handleMessage(message);
    }
}
