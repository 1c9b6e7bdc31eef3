/*
 * Second button of the purchase-success alert for first payments: it dismisses the dialog and
 * reruns payment.proceed with the activity's saved params.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;

class TicketBuyRetryListener implements DialogInterface.OnClickListener {
    final TicketBuyCallback listener;

    TicketBuyRetryListener(TicketBuyCallback listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.activity.payment.proceed(listener.activity.payment.params);
    }
}
