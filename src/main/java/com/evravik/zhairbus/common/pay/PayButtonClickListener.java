/*
 * Builds the pay request from the helper's order number and pay way and sends it through the
 * activity.
 */
package com.evravik.zhairbus.common.pay;

import android.view.View;

import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

/**
 * Asks the server to pay the order the chosen way. The button stays unclickable for a second
 * against double taps.
 */
class PayButtonClickListener implements View.OnClickListener {

    final OrderPayHelper outer;

    PayButtonClickListener(OrderPayHelper helper) {
        outer = helper;
    }

    @Override
    public void onClick(View v) {
        outer.activity.payButton.setClickable(false);
        // The delayed message goes to the helper's delayHandler, which makes the button clickable
        // again after 1000 ms.
        outer.delayHandler.sendEmptyMessageDelayed(outer.enableClickWhat, 1000L);
        // Arguments are positional: base URL, service name, then the city code, full city name and
        // city id.
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),
                outer.serviceName, UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.addParam("order_no", outer.orderNo);
        params.addParam("pay_way", Integer.valueOf(outer.payWay));
        params.addParam("app_type", "1");
        // The request is stored on the helper before it is sent.
        outer.params = params;
        outer.activity.pay(params);
    }
}
