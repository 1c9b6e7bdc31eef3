/*
 * Handles the order-detail response using "orderInf" and "ticketList" from the response data. It
 * gathers the order's route, times, prices and refund fields and counts the tickets in status "3"
 * or "4". It then opens MyUseTicketDetailActivity with all of this in a Bundle, together with the
 * values captured at construction. Order status "10" and a missing ticket list each produce a
 * toast instead, and a request error toasts and closes the page.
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

class OrderDetailCallback extends RequestListener {

    final AccountPresenter page;
    /**
     * These values come from the caller before the request and are copied into the bundle
     * unchanged, alongside the server data.
     */
    private final String orderNo;
    private final String numType;
    private final String createTime;
    private final String useTicketNum;
    private final String orderPrice;

    OrderDetailCallback(AccountPresenter page, Context activity, String orderNo, String numType, String createTime, String useTicketNum, String orderPrice) {
        super(activity);
        this.page = page;
        this.orderNo = orderNo;
        this.numType = numType;
        this.createTime = createTime;
        this.useTicketNum = useTicketNum;
        this.orderPrice = orderPrice;
    }

    public void showOrderDetail(Response localResponse) {
        Map map = (Map) localResponse.getData();
        // Without "ticketList" nothing else is read, and only a toast is shown.
        if (map.get("ticketList") != null) {
            List list = (List) map.get("ticketList");
            // "orderInf" is read without a null check, so it must be present whenever "ticketList"
            // is.
            Map mapOrderInf = (Map) map.get("orderInf");
            String startSta = (String) mapOrderInf.get("start_station");
            String endSta = (String) mapOrderInf.get("arrive_station");
            String start_time = (String) mapOrderInf.get("start_time");
            String ticket_price = (String) mapOrderInf.get("pay_money");
            String ticketNum = (String) mapOrderInf.get("ticket_num");
            String lineName = (String) mapOrderInf.get("line_name");
            String lineNo = (String) mapOrderInf.get("line_no");
            String refundTime = (String) mapOrderInf.get("refund_time");
            String refundMoney = (String) mapOrderInf.get("refund_money");
            String shareContent = (String) mapOrderInf.get("share_content");
            String lockedTime = (String) mapOrderInf.get("locked_time");
            String lockTime = (String) mapOrderInf.get("lock_time");

            String low_price = (String) mapOrderInf.get("low_price");
            String startCity = (String) mapOrderInf.get("start_city");
            String endCity = (String) mapOrderInf.get("arrive_city");
            String orderStatus = (String) mapOrderInf.get("order_status");
            // Builds the route label as start city, start station, "→", end city, end station:
            // "A", "East", "B", "West" gives "AEast→BWest". A null part appears as "null".
            String prodName = new StringBuilder(String.valueOf(startCity)).append(startSta).append("→").append(endCity).append(endSta).toString();
            String ticketType = "";
            // orderStatus must be non-null here; status "10" skips the detail screen and shows a
            // toast.
            if (!orderStatus.equals("10")) {
                int refundTicket = 0;
                String ticketPrice = "";
                String mobile = "";
                String pname = "";
                String ticketNo = "";

                // Passenger, price, type and ticket number come from the first ticket only, but
                // every ticket, including the first, is checked for refund status.
                for (int i = 0; i < list.size(); i++) {
                    Map mapTicket = (Map) list.get(i);
                    if (mapTicket != null && i == 0) {
                        ticketPrice = (String) mapTicket.get("ticket_price");
                        mobile = (String) mapTicket.get("passenger_mobile");
                        pname = (String) mapTicket.get("passenger_name");
                        ticketType = (String) mapTicket.get("ticket_type");
                        ticketNo = (String) mapTicket.get("ticket_no");
                    }

                    // Statuses "3" and "4" are counted as refunded, so tickets with statuses 1, 3
                    // and 4 give a refundticketnum of "2". toString lets the status be a
                    // non-String value.
                    if (mapTicket.get("ticket_status").toString().equals("3") || mapTicket.get("ticket_status").toString().equals("4")) {
                        refundTicket += 1;
                    }
                }

                // These key names must match what the detail activity opened below reads;
                // startstationname and startSta carry the same value.
                Bundle bundle = new Bundle();
                bundle.putString("lineName", lineName);
                bundle.putString("order_no", this.orderNo);
                bundle.putString("start_time", start_time);
                bundle.putString("startstationname", startSta);
                bundle.putString("startCity", startCity);
                bundle.putString("endCity", endCity);
                bundle.putString("startSta", startSta);
                bundle.putString("endSta", endSta);
                bundle.putString("username", pname);
                bundle.putString("mobile", mobile);
                bundle.putString("ticketNum", ticketNum);
                bundle.putString("pay_money", ticket_price);
                bundle.putString("ticket_price", ticketPrice);
                bundle.putString("low_price", low_price);
                bundle.putString("lineNo", lineNo);
                bundle.putString("ticketNo", ticketNo);
                bundle.putString("orderStatus", orderStatus);
                bundle.putString("refundTime", refundTime);
                bundle.putString("refundMoney", refundMoney);
                bundle.putString("shareContent", shareContent);
                bundle.putString("numType", this.numType);
                bundle.putString("products", prodName);
                bundle.putString("createTime", this.createTime);
                bundle.putString("useticketnum", this.useTicketNum);
                bundle.putString("refundticketnum", String.valueOf(refundTicket));
                bundle.putString("orderPrice", this.orderPrice);
                bundle.putString("lockedTime", lockedTime);
                bundle.putString("lockTime", lockTime);
                bundle.putString("ticket_type", ticketType);
                // The full ticket list is passed too, cast to Serializable, so the list object in
                // the response must implement that interface.
                bundle.putSerializable("ticketList", (Serializable) list);
                MyApp.openActivity(page.activity, MyUseTicketDetailActivity.class, false, bundle);
            } else {
                UserApp.showLongToast(page.activity, "您的网络有点慢，请稍后去未上车里查看车票。");
            }
        } else {
            UserApp.showLongToast(page.activity, "暂无订单信息");
        }
    }

    @Override
    public void onSuccess(Object result) {
        showOrderDetail((Response) result);
    }

    /**
     * Any request error shows the server message and closes the current activity.
     */
    @Override
    public void onError(String code, String msg) {
        UserApp.showShortToast(page.activity, msg);
        this.page.activity.finish();
    }
}
