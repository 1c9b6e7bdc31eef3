/*
 * Handles the check button on each row, using the tag that getView set. Tag "1" opens the
 * confirmation dialog for this ticket and its order; any other tag shows a toast instead. getView
 * always sets the tag, so v.getTag() is never null for its buttons.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Map;

class TicketActionClickListener implements View.OnClickListener {
    final NoUseTicketAdapter adapter;
    private final String ticketNo;
    private final Map map;

    TicketActionClickListener(NoUseTicketAdapter adapter, String ticketNo, Map map) {
        this.adapter = adapter;
        this.ticketNo = ticketNo;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(v.getTag().toString())) {
            adapter.showCheckDialog(ticketNo, map.get("order_no").toString());
        } else {
            UserApp.showShortToast(adapter.activity, "未到检票时间不能操作！");
        }
    }
}
