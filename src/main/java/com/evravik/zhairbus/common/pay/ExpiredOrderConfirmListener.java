/*
 * OK handler for the expired-order notice: it dismisses the dialog, then finishes the
 * OrderPayActivity held by the ExpiredOrderDialogListener that created it.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;

class ExpiredOrderConfirmListener implements DialogInterface.OnClickListener {
    final ExpiredOrderDialogListener listener;

    ExpiredOrderConfirmListener(ExpiredOrderDialogListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.activity.finish();
    }
}
