/*
 * Handles a tap on a shift row. It disables the row first. A logged-in user with status "1" gets
 * the shift's detail loaded, other statuses get a toast, and a logged-out user is sent to login.
 * Any exception, including a null status, is caught and printed. In every case the row is
 * re-enabled about one second later through EnableItemTask and the adapter's handler, which blocks
 * repeated taps meanwhile.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class ShiftClickListener implements View.OnClickListener {
    final ShiftAdapter adapter;
    private final ShiftViewHolder holder;
    private final Map shift;

    ShiftClickListener(ShiftAdapter adapter, ShiftViewHolder holder, Map map) {
        this.adapter = adapter;
        this.holder = holder;
        shift = map;
    }

    @Override
    public void onClick(View view) {
        holder.rowLayout.setEnabled(false);
        String sectionId = (String) shift.get("sectionid");
        String status = (String) shift.get("shift_status");
        try {
            if (UserApp.getInstance().isLoggedIn()) {
                if (status.equals("1")) {
                    adapter.loadShiftInfo(sectionId, adapter.date);
                } else {
                    MyApp.showToast("\u5f88\u62b1\u6b49\uff0c\u8be5\u73ed\u6b21\u5df2\u505c\u552e");
                }
            } else {
                MyApp.getApp().requestLogin(view.getContext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        TimerTask timertask = new EnableItemTask(this, holder);
        Timer timer = new Timer();
        timer.schedule(timertask, 1000L);
    }
}
