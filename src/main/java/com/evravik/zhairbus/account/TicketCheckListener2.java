/*
 * Click handler for a refund row's check button. It toggles that row's ticket by its raw
 * "ticket_no" through RefundController.toggleTicket, just as TicketRowListener does when the row
 * itself is tapped.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import java.util.Map;

class TicketCheckListener2 implements View.OnClickListener {

    final RefundController controller;
    private final TicketViewHolder holder;
    private final Map ticket;

    TicketCheckListener2(RefundController controller, TicketViewHolder holder, Map ticket) {
        this.controller = controller;
        this.holder = holder;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        this.controller.toggleTicket(this.holder, (String) this.ticket.get("ticket_no"));
    }
}
