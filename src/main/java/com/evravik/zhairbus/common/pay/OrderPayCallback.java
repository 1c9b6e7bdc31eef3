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
        String re = (String) orderStatus.get("strOrderInfo");
        String fromFlag = activity.getIntent().getStringExtra("goOnPay");
        if ((fromFlag == null || !fromFlag.equals("true"))
                && !activity.payment.serviceName.equals("CoachGoOnOrderPaymentService")) {
            activity.payment.lockTime = ((String) orderStatus.get("lock_time"));
            activity.payment.lockedTime = ((String) orderStatus.get("locked_time"));
            activity.startCountdown();
        }

        if (re != null && !re.equals("")) {
            if (payType.equals("1")) {
                activity.startAlipay(re);
            } else if (payType.equals("5")) {
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", re);
                intent1.setClass(activity, AliShowWebViewActivity.class);
                intent1.putExtras(bundle);
                activity.startActivity(intent1);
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
