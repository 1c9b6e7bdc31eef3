/*
 * Handles the reply to a payment request from OrderPayActivity. On success it may store the
 * order's lock times in activity.payment and start the countdown. It then hands the returned order
 * info to the chosen channel: payType "1" goes to startAlipay, and "5" opens
 * AliShowWebViewActivity with the info as the url. On failure it shows the error and closes the
 * activity.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

class OrderPayCallback extends RequestListener {

    final OrderPayActivity activity;
    private final String payType;

    OrderPayCallback(OrderPayActivity activity, Context context, String serviceName, String payType) {
        super(context, serviceName);
        this.activity = activity;
        this.payType = payType;
    }

    public void handleOrderResult(Response response) {
        Map orderStatus = (Map) response.getData();
        String orderInfo = (String) orderStatus.get("strOrderInfo");
        String fromFlag = activity.getIntent().getStringExtra("goOnPay");
        // For a continued payment, flagged by goOnPay "true" or by the
        // CoachGoOnOrderPaymentService service, the existing lock times and countdown are left
        // unchanged.
        if ((fromFlag == null || !fromFlag.equals("true"))
                && !activity.payment.serviceName.equals("CoachGoOnOrderPaymentService")) {
            activity.payment.lockTime = ((String) orderStatus.get("lock_time"));
            activity.payment.lockedTime = ((String) orderStatus.get("locked_time"));
            activity.startCountdown();
        }

        // Empty order info, or any payType other than "1" or "5", does nothing more and leaves the
        // activity open.
        if (orderInfo != null && !orderInfo.equals("")) {
            if (payType.equals("1")) {
                activity.startAlipay(orderInfo);
            } else if (payType.equals("5")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", orderInfo);
                intent.setClass(activity, AliShowWebViewActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleOrderResult((Response) result);
    }

    @Override
    public void onFailure(String errCode, String errInfo) {
        UserApp.showShortToast(activity, errInfo);
        activity.finish();
    }
}
