/*
 * Handles the reply to a ticket purchase from OrderPayActivity. On success it shows a
 * non-cancelable purchase-success alert whose buttons depend on whether the screen was opened with
 * goOnPay "true". On failure it shows the error and finishes the activity, except for error code
 * L1. For L1 it logs the user out and opens LoginActivity instead.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;

class TicketBuyCallback extends RequestListener {
    final OrderPayActivity activity;

    TicketBuyCallback(OrderPayActivity activity, Context context, boolean showProgress, String serviceName) {
        super(context, showProgress, serviceName);
        this.activity = activity;
    }

    public void handleTicketSuccess(Response response) {
        String fromFlag = activity.getIntent().getStringExtra("goOnPay");
        // A continued payment gets a single button that reruns payment.proceed. Other payments get
        // a confirm button that closes the activity, plus a second button that reruns
        // payment.proceed.
        if (fromFlag != null && fromFlag.equals("true")) {
            // The alert is non-cancelable, so the user must press a button instead of dismissing
            // it with back.
            UserApp.getAlertBuilder((Context) activity).setCancelable(false).setTitle("").setMessage("您已购票成功！").setNegativeButton("确定", new TicketBuyNegativeListener(this)).show();
        } else {
            UserApp.getAlertBuilder((Context) activity).setCancelable(false).setTitle("").setMessage("您已购票成功！").setPositiveButton("确定", new TicketBuyConfirmListener(this)).setNegativeButton("", new TicketBuyRetryListener(this)).show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleTicketSuccess((Response) result);
    }

    @Override
    public void onFailure(String errCode, String errInfo) {
        UserApp.showShortToast(activity, errInfo);
        if ("L1".equals(errCode)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(activity, LoginActivity.class);
        } else {
            activity.finish();
        }
    }
}
