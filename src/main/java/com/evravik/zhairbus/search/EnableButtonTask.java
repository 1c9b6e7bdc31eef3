/*
 * Runs on the Timer's own thread, so instead of touching the view it posts code 1001 to the
 * controller's handler, which re-enables the pay button.
 */
package com.evravik.zhairbus.search;

import android.os.Message;

import java.util.TimerTask;

class EnableButtonTask extends TimerTask {
    final SubmitClickListener owner;

    EnableButtonTask(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1001;
        this.owner.owner.handler.sendMessage(message);
    }
}
