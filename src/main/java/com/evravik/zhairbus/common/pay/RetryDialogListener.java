/*
 * Dialog button handler with the same effect as OrderPayDialogListener: it dismisses the dialog
 * and reruns activity.payment.proceed with the saved params.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    RetryDialogListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.payment.proceed(activity.payment.params);
    }
}
