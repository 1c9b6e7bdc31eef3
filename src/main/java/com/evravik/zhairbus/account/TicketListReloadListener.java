/*
 * On any dialog button, reaches through the callback's chain of owners to the screen's ticket
 * helper and runs queryTickets again.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

class TicketListReloadListener implements DialogInterface.OnClickListener {
    final CheckTicketCallback parent;

    TicketListReloadListener(CheckTicketCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.adapter.activity.ticketHelper.queryTickets("");
    }
}
