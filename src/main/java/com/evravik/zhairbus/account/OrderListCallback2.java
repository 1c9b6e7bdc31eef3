/*
 * Handles the order list reply on the account screen. Non-null orders are copied into the
 * presenter's orders list. Exactly one order skips the list screen and goes straight to
 * AccountPresenter.queryOrderInfo with a ticket summary built from its ticket_inf, while two or
 * more open MyOrderActivity with the list and the queried status. An empty reply shows a message,
 * and a failure shows the server's message, logging the user out and opening login for code L1.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderListCallback2 extends RequestListener {
    final AccountPresenter owner;
    /**
     * The queried status, passed on to MyOrderActivity as the status extra.
     */
    private final String status;

    OrderListCallback2(AccountPresenter owner, Context context, String status) {
        super(context);
        this.owner = owner;
        this.status = status;
    }

    public void onOrdersLoaded(Response resp) {
        Map result = (Map) resp.getData();

        List<Map> orderList = null;
        if (result.get("orderList") != null) {
            orderList = (List) result
                    .get("orderList");
        }
        if (orderList != null && orderList.size() != 0) {
            if (owner.orders == null)
                owner.orders = new ArrayList<Map>();
            owner.orders.clear();
            for (int i = 0; i < orderList.size(); i++) {
                Map map = (Map) orderList.get(i);
                // Null entries are dropped, so the single-order check counts only real orders: a
                // reply holding one order plus one null entry still takes the detail path.
                if (map != null) {
                    owner.orders.add(map);
                }
            }
            // 只有一个订单时直接查询订单详情
            if (owner.orders.size() == 1) {
                // With exactly one order this loop runs once and reads create_time, ticket_inf,
                // useticketnum and pay_money from that order.
                for (int i = 0; i < owner.orders.size(); i++) {
                    Map item = (Map) owner.orders
                            .get(i);
                    String createTime = (String) item.get(
                            "create_time");

                    String ticketInfo = (String) item.get("ticket_inf");
                    // useticketnum must be an integer string: parseInt throws otherwise, before
                    // any detail request is sent, and the number is turned back into a string for
                    // queryOrderInfo.
                    int useTicketNum = Integer.parseInt((String) item
                            .get("useticketnum"));
                    String orderPrice = (String) item.get("pay_money"); // 订单价格相关

                    String ticketSummary = "";
                    // The summary is ticket_inf with its colons removed, with a comma-separated
                    // value and a single value handled on separate paths.
                    if (ticketInfo.contains(",")) {
                        String[] entries = ticketInfo.split(",");
                        for (int j = 0; j < entries.length; j++) {
                            ticketSummary += entries[j].replaceAll(":", "")
                                    + "";
                        }
                        if (ticketSummary != null) {
                            ticketSummary = ticketSummary.substring(0,
                                    ticketSummary.length() - 1);
                        }
                        if (ticketSummary.contains("")) {
                            ticketSummary = ticketSummary.replace("", "");
                        }
                        if (ticketSummary.contains("")) {
                            ticketSummary = ticketSummary.replace("", "");
                        }

                    } else {
                        ticketSummary = ticketInfo.replaceAll(":",
                                "");
                        if (ticketSummary.contains("")) {
                            ticketSummary = ticketSummary.replace("", "");
                        }
                        if (ticketSummary.contains("")) {
                            ticketSummary = ticketSummary.replace("", "");
                        }
                        ticketSummary += "";
                    }
                    // 查询订单详情
                    owner.queryOrderInfo(
                            item.get("order_no")
                                    .toString(), ticketSummary,
                            createTime,
                            String.valueOf(useTicketNum),
                            orderPrice);

                }
            } else {
                Bundle b = new Bundle();
                b.putSerializable("orderList",
                        (Serializable) owner.orders);
                b.putString("status", status);
                UserApp.startActivityDirect(owner.activity,
                        MyOrderActivity.class, false, b);
            }

        } else {
            UserApp.showShortMessage("暂无查询结果!");
        }
    }

    @Override
    public void onSuccess(Object data) {
        final Response resp = (Response) data;
        onOrdersLoaded(resp);
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showShortToast(owner.activity, message);
        if ("L1".equals(code)) {
            // Code L1 marks the user as logged out before LoginActivity is started.
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(owner.activity, LoginActivity.class);
        }
    }
}
