/*
 * Keeps the activity's ticketHelper selection arrays in step with one row's checkbox. Checking
 * fills this position's ticket number, order number, start time, route and passenger mobile from
 * the row map; unchecking sets all five to "". The arrays are indexed by list position, so they
 * need at least as many slots as the adapter has rows.
 */
package com.evravik.zhairbus.account;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;

class TicketCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    private final Map map;
    private final String startTime;
    private final CheckBox checkBox;
    final NoUseTicketAdapter adapter;

    TicketCheckListener(NoUseTicketAdapter adapter, CheckBox checkBox, int position, Map map, String startTime) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.map = map;
        this.startTime = startTime;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Reads the captured checkBox rather than cb; they are the same box, because getView
        // registers this listener on it.
        if (checkBox.isChecked()) {
            adapter.isselect = true;
            adapter.activity.ticketHelper.ticketIds[position] = map.get("ticket_no").toString();
            adapter.activity.ticketHelper.ticketOrderNos[position] = map.get("order_no").toString();
            adapter.activity.ticketHelper.ticketStartTimes[position] = startTime;
            adapter.activity.ticketHelper.ticketRoutes[position] = map.get("startstationname").toString() + "" + map.get("arrivestationname").toString();
            // ticket_no, order_no, both station names and passenger_mobile must be in the row map,
            // or toString throws.
            adapter.activity.ticketHelper.ticketMobiles[position] = map.get("passenger_mobile").toString();
        } else {
            adapter.isselect = false;
            adapter.activity.ticketHelper.ticketIds[position] = "";
            adapter.activity.ticketHelper.ticketOrderNos[position] = "";
            adapter.activity.ticketHelper.ticketStartTimes[position] = "";
            adapter.activity.ticketHelper.ticketRoutes[position] = "";
            adapter.activity.ticketHelper.ticketMobiles[position] = "";

        }
        // Stores the new state so getView can restore it when this position is bound again.
        adapter.activity.ticketHelper.checkedStates.put(position, isChecked);
    }
}
