/*
 * Click handler for one card row. It pays the current order through the adapter, combining the
 * activity's payInfo service name, order number and pay way with this row's cashierCode.
 */
package com.evravik.zhairbus.common.pay;

import android.view.View;

import java.util.Map;

class OrderCardClickListener implements View.OnClickListener {
    private final Map data;
    final OrderCardAdapter adapter;

    OrderCardClickListener(OrderCardAdapter adapter, Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        this.adapter.requestPay(adapter.activity.payInfo.serviceName, adapter.activity.payInfo.orderNo, adapter.activity.payInfo.payWay, (String) this.data.get("cashierCode"));
    }
}
