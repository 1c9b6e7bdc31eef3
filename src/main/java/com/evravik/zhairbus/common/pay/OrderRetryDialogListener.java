/*
 * Retry button handler. While the order is live, it calls pay again with the saved params. Once
 * OrderCountdownTimer has marked the order expired, it instead shows a cancelled-order notice
 * whose OK button closes the activity.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

class OrderRetryDialogListener implements DialogInterface.OnClickListener {
    final OrderPayActivity activity;

    OrderRetryDialogListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (!activity.orderExpired) {
            // The retry reuses activity.payment.params, so an earlier payment attempt must have
            // filled them.
            activity.pay(activity.payment.params);
            dialog.dismiss();
        } else {
            dialog.dismiss();
            UserApp.getAlertBuilder((Context) activity).setTitle("")
                    .setMessage("您的订单已经取消，请重新订票。")
                    .setPositiveButton("确定",
                            new OrderRetryConfirmListener(this)).show();
        }
    }
}
