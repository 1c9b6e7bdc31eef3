package com.evravik.zhairbus.account;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;

class TicketCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    private final Map map;
    private final String start_time;
    private final CheckBox checkBox;
    final NoUseTicketAdapter adapter;

    TicketCheckListener(NoUseTicketAdapter adapter, CheckBox checkBox, int position, Map map, String start_time) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.map = map;
        this.start_time = start_time;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean ischeck) {
        if (checkBox.isChecked()) {
            adapter.isselect = true;
            adapter.activity.ticketHelper.ticketIds[position] = map.get("ticket_no").toString();
            adapter.activity.ticketHelper.ticketCodes[position] = map.get("order_no").toString();
            adapter.activity.ticketHelper.ticketTitles[position] = start_time;
            adapter.activity.ticketHelper.ticketValidity[position] = map.get("startstationname").toString() + "" + map.get("arrivestationname").toString();
            adapter.activity.ticketHelper.ticketSeats[position] = map.get("passenger_mobile").toString();
        } else {
            adapter.isselect = false;
            adapter.activity.ticketHelper.ticketIds[position] = "";
            adapter.activity.ticketHelper.ticketCodes[position] = "";
            adapter.activity.ticketHelper.ticketTitles[position] = "";
            adapter.activity.ticketHelper.ticketValidity[position] = "";
            adapter.activity.ticketHelper.ticketSeats[position] = "";

        }
        adapter.activity.ticketHelper.checkedStates.put(position, ischeck);
    }
}
