/*
 * Checks the server's copy of the order after the client reported payment.
 */
package com.evravik.zhairbus.common.pay;

import com.evravik.core.net.Response;

import java.util.Map;

/**
 * The order as the server has it after the Alipay client answered paid: a paid order (status 1)
 * shows the success dialog, any other status counts as not paid.
 */
class QueryOrderCallback extends TicketBuyCallback {

    QueryOrderCallback(OrderPayHelper helper, OrderPayActivity activity, String orderNo) {
        super(activity, activity, true, "正在查询订单");
    }

    @Override
    public void onSuccess(Object result) {
        // Expects Body to be a map; a missing Body, or one that is not a map, throws before any
        // check.
        Map orderInf = (Map) ((Map) ((Response) result).getData()).get("orderInf");
        // The status must be the string "1"; a numeric 1 counts as unpaid.
        if (orderInf != null && "1".equals(orderInf.get("order_status"))) {
            super.onSuccess(result);
        } else {
            activity.onPayResult(false);
        }
    }
}
