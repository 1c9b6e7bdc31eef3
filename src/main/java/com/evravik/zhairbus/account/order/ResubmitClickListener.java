/*
 * Sends a "continueSubmitCarOrder" request for the shown order when the resubmit button is tapped.
 * Unlike cancel, no confirmation dialog comes first.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

class ResubmitClickListener implements View.OnClickListener {

    final OrderStatusHelper helper;

    ResubmitClickListener(OrderStatusHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        String orderId = (String) helper.activity.presenter.orderInfo
                .get("order_id");
        helper.submitAction("continueSubmitCarOrder", orderId);
    }

}
