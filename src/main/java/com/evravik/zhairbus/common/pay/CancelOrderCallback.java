/*
 * Receives the result of a cancel-order request for OrderPayActivity. On success it shows a
 * confirmation message and closes the activity. On failure it shows the error text and then closes
 * the activity, except for error code L1. For L1 it marks the user as logged out and opens
 * LoginActivity instead.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;
import com.evravik.zhairbus.main.MyApp;

class CancelOrderCallback extends RequestListener {
    final OrderPayActivity activity;

    CancelOrderCallback(OrderPayActivity activity, Context context, String serviceName) {
        super(context, serviceName);
        this.activity = activity;
    }

    public void onCancelSuccess(Response response) {
        MyApp.showMessage(activity, "取消订单成功！");
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        // The request layer passes a Response here; any other type fails the cast with
        // ClassCastException.
        onCancelSuccess((Response) result);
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
