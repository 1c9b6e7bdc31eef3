/*
 * Click handler for a whole refund ticket row. It passes the row's holder and raw ticket number to
 * RefundController.toggleTicket, so the row and its check button share one selection state.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import java.util.Map;

class TicketRowListener implements View.OnClickListener {

    final RefundController controller;
    private final TicketViewHolder holder;
    private final Map ticket;

    TicketRowListener(RefundController controller, TicketViewHolder holder, Map ticket) {
        this.controller = controller;
        this.holder = holder;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        this.controller.toggleTicket(this.holder, (String) this.ticket.get("ticket_no"));
    }
}
