/*
 * Confirm button of the refund dialog: picks one ticket number and asks the detail presenter to
 * cancel that ticket within its order.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

class RefundTicketDialogListener implements DialogInterface.OnClickListener {

    final UseTicketDetailPresenter owner;
    private final List tickets;

    RefundTicketDialogListener(UseTicketDetailPresenter owner, List tickets) {
        this.owner = owner;
        this.tickets = tickets;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String ticketNo = "";
        if (owner.activity.getIntent().getStringExtra("fromNoUseTicket") != null) {
            // Each loop leaves ticketNo at the last entry's number, which for a one-entry list is
            // that ticket; with no entries it keeps its initial value.
            for (int i = 0; i < owner.noUseTickets.size(); i++) {
                ticketNo = owner.noUseTickets.get(i).get("ticket_no").toString();
            }
        } else {
            for (int i = 0; i < tickets.size(); i++) {
                ticketNo = ((Map) tickets.get(i)).get("ticket_no").toString();
            }
        }
        // 执行退票
        owner.cancelOrder(owner.orderNo,
                ticketNo);
    }
}
