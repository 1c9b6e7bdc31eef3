/*
 * Positive button of the refund confirmation dialog. It sends the cancel request for the
 * controller's order with the comma-joined ticket numbers, read from the buffer when the button is
 * clicked.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

class RefundConfirmListener implements DialogInterface.OnClickListener {

    final RefundClickListener2 clickListener;
    private final StringBuffer selected;

    RefundConfirmListener(RefundClickListener2 clickListener, StringBuffer selected) {
        this.clickListener = clickListener;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        clickListener.controller.cancelOrder(clickListener.controller.orderNo, this.selected.toString());
    }
}
