/*
 * Button handler for the purchase-success alert on continued payments: it dismisses the dialog and
 * calls payment.proceed with the saved params on the callback's activity.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;

class TicketBuyNegativeListener implements DialogInterface.OnClickListener {
    final TicketBuyCallback listener;

    TicketBuyNegativeListener(TicketBuyCallback listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.activity.payment.proceed(listener.activity.payment.params);
    }
}
