/*
 * Handles the reply to a payment request that OrderCardAdapter sends for PayOrderCardActivity. On
 * success it stores the lock times in the UserApp extras, unless this is a continued payment. When
 * the reply carries order info, it opens AliShowWebViewActivity with that info as the url and
 * closes the card screen. On failure it shows the error and closes the screen.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * 支付回调
 */
class CardPayCallback extends RequestListener {

    final OrderCardAdapter adapter;
    /**
     * Kept here because this constructor builds the superclass without a service name.
     */
    private final String serviceName;

    CardPayCallback(OrderCardAdapter adapter, Context context, String serviceName) {
        super(context);
        this.adapter = adapter;
        this.serviceName = serviceName;
    }

    public void handleOrderResult(Response response) {
        Map data = (Map) response.getData();
        final String orderInfo = (String) data.get("strOrderInfo");
        final String payStatus = (String) data.get("pay_status");
        String fromFlag = adapter.activity.getIntent().getStringExtra("goOnPay");
        // Lock times are saved only for a first payment. They are skipped when the launching
        // intent has goOnPay set to "true" or when the service is CoachGoOnOrderPaymentService.
        if ((fromFlag == null || !fromFlag.equals("true"))
                && !this.serviceName.equals("CoachGoOnOrderPaymentService")) {
            UserApp.getInstance().putExtra("lock_time", (String) data.get("lock_time"));
            UserApp.getInstance().putExtra("locked_time", (String) data.get("locked_time"));
        }

        // A missing or empty strOrderInfo launches nothing and leaves the card screen open.
        if (orderInfo != null && !orderInfo.equals("")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", orderInfo);
            intent.setClass(adapter.activity, AliShowWebViewActivity.class);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleOrderResult((Response) result);
    }

    @Override
    public void onFailure(String errCode, String errInfo) {
        UserApp.showShortToast(adapter.activity, errInfo);
        adapter.activity.finish();
    }
}
