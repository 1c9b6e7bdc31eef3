/*
 * Runs after the cancel dialog is confirmed and sends a "cancelBooking" request for the order
 * shown on the detail screen.
 */
package com.evravik.zhairbus.account.order;

import android.content.DialogInterface;

class CancelConfirmListener implements android.content.DialogInterface.OnClickListener {

    final CancelClickListener clickListener;

    CancelConfirmListener(CancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is read from the detail screen's order map at click time, reached through the
        // click listener's helper.
        String orderId = (String) clickListener.helper.activity.presenter.orderInfo
                .get("order_id");
        clickListener.helper.submitAction("cancelBooking", orderId);
    }
}
