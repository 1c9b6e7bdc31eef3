/*
 * When a ticket row is tapped, replaces the adapter's selection with just this ticket's number,
 * type and status, then queries its order so OrderQueryCallback can open the details. The row map
 * must contain ticket_no, ticket_type, ticket_status and order_no, or toString throws.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class TicketOrderClickListener implements View.OnClickListener {
    private final Map map;
    final NoUseTicketAdapter adapter;

    TicketOrderClickListener(NoUseTicketAdapter adapter, Map map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        // Clearing first means only one ticket is ever passed on as ticketList1.
        adapter.selectTicketList.clear();
        Map selected = new HashMap();
        selected.put("ticket_no", map.get("ticket_no").toString());
        selected.put("ticket_type", map.get("ticket_type").toString());
        selected.put("ticket_status", map.get("ticket_status").toString());
        adapter.selectTicketList.add(selected);
        adapter.queryOrder(map.get("order_no").toString());
    }
}
