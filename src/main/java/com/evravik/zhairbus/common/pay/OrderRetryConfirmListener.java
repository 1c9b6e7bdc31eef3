/*
 * OK handler for the cancelled-order notice shown by OrderRetryDialogListener: it dismisses the
 * dialog and finishes the OrderPayActivity.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;

class OrderRetryConfirmListener implements DialogInterface.OnClickListener {
    final OrderRetryDialogListener listener;

    OrderRetryConfirmListener(OrderRetryDialogListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.activity.finish();
    }
}
