/*
 * Runs on a Timer thread, so it does not touch the view itself. Instead it sends the row layout in
 * a message coded 1001 to the adapter's handler, which enables the row on the handler's own
 * thread.
 */
package com.evravik.zhairbus.search;

import android.os.Message;

import java.util.TimerTask;

class EnableItemTask extends TimerTask {
    final ShiftClickListener owner;
    private final ShiftViewHolder holder;

    EnableItemTask(ShiftClickListener owner, ShiftViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1001;
        message.obj = holder.rowLayout;
        owner.adapter.handler.sendMessage(message);
    }
}
