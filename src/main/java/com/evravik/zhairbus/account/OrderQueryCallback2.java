/*
 * Handles the result of the order-detail request sent by OrderListAdapter.queryOrderDetail. On
 * success it reads the order and its tickets, counts refunded tickets, and opens
 * MyUseTicketDetailActivity with a bundle that mixes server fields with the row values captured at
 * click time. A missing ticket list or order status "10" shows a toast instead. A failure shows
 * the error message and finishes the list activity.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The adapter is kept for its activity, which serves as context for toasts, navigation and
 * finishing.
 */
class OrderQueryCallback2 extends RequestListener {
    final OrderListAdapter adapter;
    private final String orderNo;
    private final String numType;
    private final String createTime;
    private final String useTicketNum;
    private final String orderPrice;

    OrderQueryCallback2(OrderListAdapter adapter, Context context, String orderNo, String numType, String createTime, String useTicketNum, String orderPrice) {
        super(context);
        this.adapter = adapter;
        this.orderNo = orderNo;
        this.numType = numType;
        this.createTime = createTime;
        this.useTicketNum = useTicketNum;
        this.orderPrice = orderPrice;
    }

    /**
     * The response data must be a map holding "ticketList", a list of ticket maps, and "orderInf",
     * an order map. Without "ticketList" nothing opens and a toast is shown.
     */
    public void onOrderLoaded(Response response) {

        Map resultMap = (Map) response.getData();
        if (resultMap.get("ticketList") != null) {
            List ticket = (List) resultMap.get("ticketList");
            Map order = (Map) resultMap.get("orderInf");

            String start_station = (String) order.get("start_station");
            String arrive_station = (String) order.get("arrive_station");
            String start_time = (String) order.get("start_time");
            String pay_money = (String) order.get("pay_money");
            String ticket_num = (String) order.get("ticket_num");
            String line_name = (String) order.get("line_name");
            String line_no = (String) order.get("line_no");
            String refund_time = (String) order.get("refund_time");
            String refund_money = (String) order.get("refund_money");
            String share_content = (String) order.get("share_content");
            String locked_time = (String) order.get("locked_time");
            String lock_time = (String) order.get("lock_time");
            String low_price = (String) order.get("low_price");
            String start_city = (String) order.get("start_city");
            String arrive_city = (String) order.get("arrive_city");
            final String orderStatus = (String) order
                    .get("order_status");

            // 出发城市+车站 到达城市+车站
            String products = start_city + start_station + "→" + arrive_city
                    + arrive_station;

            // Status "10" gives a toast asking the user to look later instead of opening the
            // detail screen.
            if (!orderStatus.equals("10")) {
                String passenger_number = "";
                String passenger_name = "";
                String ticket_price = "";
                String ticket_no = "";
                String ticketType = "";
                int count = 0;
                Map map = null;
                // Passenger, price, type and ticket number come from the first ticket only, while
                // every ticket is checked for its status.
                for (int i = 0; i < ticket.size(); i++) {
                    map = (Map) ticket.get(i);
                    if (map != null && i == 0) {
                        ticket_price = (String) map.get("ticket_price");
                        passenger_number = (String) map
                                .get("passenger_mobile");
                        passenger_name = (String) map.get("passenger_name");
                        ticketType = (String) map.get("ticket_type");
                        if (map.get("ticket_no") != null) {
                            ticket_no = (String) map.get("ticket_no");
                        } else {
                            // When the first ticket has no ticket_no, null is stored under
                            // "ticketNo".
                            ticket_no = null;
                        }
                    }
                    // Tickets with status 3 or 4 count as refunded. For example, statuses 1, 3 and
                    // 4 give a count of 2, which is sent as "refundticketnum".
                    if (map.get("ticket_status").toString().equals("3")
                            || map.get("ticket_status").toString()
                            .equals("4")) {
                        count = count + 1;
                    }
                }

                // These keys are the contract with the detail screen. start_station is stored
                // twice, under "startstationname" and under "startSta".
                Bundle bundle = new Bundle();
                bundle.putString("lineName", line_name);
                bundle.putString("order_no", orderNo);
                bundle.putString("start_time", start_time);
                bundle.putString("startstationname", start_station);
                bundle.putString("startCity", start_city);
                bundle.putString("endCity", arrive_city);
                bundle.putString("startSta", start_station);
                bundle.putString("endSta", arrive_station);
                bundle.putString("username", passenger_name);
                bundle.putString("mobile", passenger_number);
                bundle.putString("ticketNum", ticket_num);
                bundle.putString("pay_money", pay_money);
                bundle.putString("ticket_price", ticket_price);
                bundle.putString("low_price", low_price);
                bundle.putString("lineNo", line_no);
                bundle.putString("ticketNo", ticket_no);
                bundle.putString("orderStatus", orderStatus);
                bundle.putString("refundTime", refund_time);
                bundle.putString("refundMoney", refund_money);
                bundle.putString("shareContent", share_content);
                // numType, createTime, useticketnum and orderPrice come from the list row, not
                // from this response.
                bundle.putString("numType", numType);
                bundle.putString("products", products);
                bundle.putString("createTime", createTime);
                bundle.putString("useticketnum", useTicketNum);
                bundle.putString("refundticketnum", String.valueOf(count));
                bundle.putString("orderPrice", orderPrice);
                bundle.putString("lockedTime", locked_time);
                bundle.putString("lockTime", lock_time);
                bundle.putString("ticket_type", ticketType);
                // The cast requires the list object itself to implement Serializable, or it throws
                // ClassCastException.
                bundle.putSerializable("ticketList",
                        (Serializable) ticket);

                MyApp.openActivity(adapter.activity,MyUseTicketDetailActivity.class, false, bundle);

            } else {
               UserApp.showToast(adapter.activity, "您的网络有点慢，请稍后去未上车里查看车票。");
            }
        } else {
            UserApp.showToast(adapter.activity, "暂无订单信息");
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Results reaching this listener are expected to be Response objects.
        onOrderLoaded((Response) result);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // Besides showing the message, a failure closes the whole order list activity.
        UserApp.showMessage(adapter.activity, errorMsg);
        adapter.activity.finish();
    }
}
