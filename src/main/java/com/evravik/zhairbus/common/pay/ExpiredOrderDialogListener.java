/*
 * Dialog button handler that reads orderExpired, which OrderCountdownTimer sets when the countdown
 * ends. If the order is still live, the dialog simply closes. Otherwise a second alert says the
 * order was cancelled, and its OK button closes the activity through ExpiredOrderConfirmListener.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

class ExpiredOrderDialogListener implements DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    ExpiredOrderDialogListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (!activity.orderExpired) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            UserApp.getAlertBuilder((Context) activity).setTitle("")
                    .setMessage("您的订单已经取消，请重新订票。").setPositiveButton("确定", new ExpiredOrderConfirmListener(this)).show();
        }
    }

}
