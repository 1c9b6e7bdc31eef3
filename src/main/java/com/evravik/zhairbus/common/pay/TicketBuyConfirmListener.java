/*
 * Confirm handler for the purchase-success alert: it finishes OrderPayActivity through the owning
 * TicketBuyCallback, then dismisses the dialog.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;

class TicketBuyConfirmListener implements DialogInterface.OnClickListener {
    final TicketBuyCallback listener;

    TicketBuyConfirmListener(TicketBuyCallback listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        listener.activity.finish();
        dialog.dismiss();
    }
}
