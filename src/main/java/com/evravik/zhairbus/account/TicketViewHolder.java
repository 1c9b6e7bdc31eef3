/*
 * Holds the views of one inflated refund ticket row. RefundController.initView fills the fields,
 * and toggleTicket uses checkButton's tag as the checked state.
 */
package com.evravik.zhairbus.account;

import android.widget.ImageButton;
import android.widget.TextView;

public class TicketViewHolder {

    ImageButton checkButton;
    TextView ticketNoLabel;
    TextView ticketNoText;
    TextView ticketTypeText;
    final RefundController parent;

    public TicketViewHolder(RefundController parent) {
        this.parent = parent;
    }
}
