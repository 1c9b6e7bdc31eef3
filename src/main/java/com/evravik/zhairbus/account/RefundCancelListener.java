/*
 * Negative button of the refund confirmation dialog. Its empty handler leaves the ticket selection
 * unchanged while the dialog dismisses itself.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

class RefundCancelListener implements DialogInterface.OnClickListener {

    final RefundClickListener2 clickListener;

    RefundCancelListener(RefundClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
