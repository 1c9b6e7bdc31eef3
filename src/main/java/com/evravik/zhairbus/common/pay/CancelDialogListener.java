/*
 * Dialog button handler that hides the activity's progress view, finishes OrderPayActivity and
 * then dismisses the dialog.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;
import android.view.View;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final OrderPayActivity activity;

    CancelDialogListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.progressView.setVisibility(View.GONE);
        activity.finish();
        dialog.dismiss();
    }
}
