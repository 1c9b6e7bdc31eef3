/*
 * Row click handler built by OrderListAdapter.getView. When the list's status filter is "2" or
 * "1,3,4,6,8", it asks the adapter to query the order's details and passes along the row values it
 * captured. Under any other filter the click does nothing.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import java.util.Map;

class OrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Map order;
    private final ViewHolder holder;
    private final String createTime;
    private final int useTicketNum;
    private final String payMoney;

    /**
     * createTime receives the row's create_time value.
     */
    OrderClickListener(OrderListAdapter adapter, Map order, ViewHolder holder, String createTime, int useTicketNum, String payMoney) {
        this.adapter = adapter;
        this.order = order;
        this.holder = holder;
        this.createTime = createTime;
        this.useTicketNum = useTicketNum;
        this.payMoney = payMoney;
    }

    @Override
    public void onClick(View v) {


        // The filter is read when the row is clicked, not when it was bound. The ticket text is
        // also taken from the holder's view at that moment.
        if (adapter.activity.orderHelper.status.equals("2")) {

            adapter.queryOrderDetail(order.get("order_no").toString(), holder.ticketInfoText.getText().toString(), createTime,
                    String.valueOf(useTicketNum), payMoney);

        } else if (adapter.activity.orderHelper.status.equals(
                "1,3,4,6,8")) {
            adapter.queryOrderDetail(order.get("order_no").toString(), holder.ticketInfoText.getText().toString(), createTime,
                    String.valueOf(useTicketNum), payMoney);
        }
    }
}
