/*
 * Turns the queryOrderInf reply for a tapped unused ticket into a Bundle and opens
 * MyUseTicketDetailActivity with it. The reply must hold ticketList, beforecartime, endcartime and
 * orderInf. The first ticket supplies the passenger and price fields, and every ticket is counted
 * by its status. The selection that TicketOrderClickListener stored in adapter.selectTicketList
 * goes along as ticketList1. On error it shows the message and finishes the activity.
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

class OrderQueryCallback extends RequestListener {
    final NoUseTicketAdapter adapter;
    /**
     * Order number taken from the tap; it is passed on as order_no rather than read from the
     * reply.
     */
    private final String orderNo;

    OrderQueryCallback(NoUseTicketAdapter adapter, Context context, String orderNo) {
        super(context);
        this.adapter = adapter;
        this.orderNo = orderNo;
    }

    public void handleOrderResult(Response response) {
        Map dataMap = (Map) response.getData();
        if (dataMap.get("ticketList") != null) {
            List<Map> ticketList = (List) dataMap.get("ticketList");
            // Both values must be present and be integer strings, or toString or parseInt throws;
            // they are passed on as ints.
            int beforecartime = Integer.parseInt(dataMap.get("beforecartime").toString());
            int endCarTime = Integer.parseInt(dataMap.get("endcartime").toString());
            Map map = (Map) dataMap.get("orderInf");
            String starting = (String) map.get("start_station");
            String dest = (String) map.get("arrive_station");
            String start_time = (String) map.get("start_time");
            String pay_money = (String) map.get("pay_money");
            String ticket_num = (String) map.get("ticket_num");
            String line_name = (String) map.get("line_name");
            final String line_no = (String) map.get("line_no");
            String refund_time = (String) map.get("refund_time");
            String refund_money = (String) map.get("refund_money");
            final String share_content = (String) map.get("share_content");
            final String order_status = (String) map.get("order_status");
            final String createTime = (String) map.get("create_time");
            final String confirmStatus = (String) map.get("confirm_status");
            final String low_price = (String) map.get("low_price");
            String start_city = (String) map.get("start_city");
            String arrive_city = (String) map.get("arrive_city");
            // Parts are joined with no separator, so start city "A", station "B", arrive city "C"
            // and destination "D" give "ABCD"; a null part appears as the text "null".
            String products = start_city + starting + "" + arrive_city + dest;
            // Status "10" shows a toast instead of opening the details; order_status must not be
            // null, or equals throws.
            if (!order_status.equals("10")) {
                int useticketnum = 0;
                int refundTicketNum = 0;
                String ticket_price = "";
                String passenger_mobile = "";
                String passenger_name = "";
                String ticket_no = "";
                String ticket_type = "";
                // Statuses 1, 2 and 5 count as usable, 3 and 4 as refunded, and any other status
                // as neither. For example, statuses 1, 3 and 6 give useticketnum 1 and
                // refundTicketNum 1.
                for (int i = 0; i < ticketList.size(); i++) {
                    Map ticket = ticketList.get(i);
                    if (ticket.get("ticket_status").toString().equals("1") || ticket.get("ticket_status").toString().equals("2") || ticket.get("ticket_status").toString().equals("5")) {
                        useticketnum++;
                    }
                    if (ticket.get("ticket_status").toString().equals("3") || ticket.get("ticket_status").toString().equals("4")) {
                        refundTicketNum++;
                    }
                    // Only the ticket at index 0 fills price, passenger and ticket number, so an
                    // order with several tickets shows the first passenger.
                    if (ticket != null && i == 0) {
                        ticket_price = (String) ticket.get("ticket_price");
                        passenger_mobile = (String) ticket.get("passenger_mobile");
                        passenger_name = (String) ticket.get("passenger_name");
                        ticket_no = (String) ticket.get("ticket_no");
                        ticket_type = (String) ticket.get("ticket_type");
                    }
                }
                Bundle b = new Bundle();
                b.putString("lineName", line_name);
                b.putString("order_no", orderNo);
                b.putString("start_time", start_time);
                b.putString("startstationname", starting);
                b.putString("username", passenger_name);
                b.putString("mobile", passenger_mobile);
                b.putString("ticketNum", ticket_num);
                b.putString("pay_money", pay_money);
                b.putString("ticket_price", ticket_price);
                b.putString("lineNo", line_no);
                b.putString("ticketNo", ticket_no);
                b.putString("refundTime", refund_time);
                b.putString("refundMoney", refund_money);
                b.putString("shareContent", share_content);
                b.putString("orderStatus", order_status);
                b.putString("ticket_type", ticket_type);
                b.putString("low_price", low_price);
                b.putString("products", products);
                b.putString("confirmStatus", confirmStatus);
                b.putString("refundticketnum", String.valueOf(refundTicketNum));
                b.putString("useticketnum", String.valueOf(useticketnum));
                // selectTicketList is an ArrayList and therefore Serializable; ticketList comes
                // from the reply and must be Serializable too, or the cast throws.
                b.putSerializable("ticketList", (Serializable) ticketList);
                b.putSerializable("ticketList1", (Serializable) adapter.selectTicketList);
                b.putString("fromNoUseTicket", "true");
                b.putString("createTime", createTime);
                b.putInt("beforecartime", beforecartime);
                b.putInt("endcartime", endCarTime);
                MyApp.startActivityDirect(adapter.activity, MyUseTicketDetailActivity.class, false, b);
            } else {
                UserApp.showLongToast(adapter.activity, "您的网络有点慢，请稍后去未上车里查看车票。");
            }
        } else {
            UserApp.showLongToast(adapter.activity, "暂无订单信息");
        }
    }

    @Override
    public void onSuccess(Object data) {
        handleOrderResult((Response) data);
    }

    @Override
    public void onError(String errorCode, String msg) {
        UserApp.showShortToast(adapter.activity, msg);
        // Any error closes the hosting activity after the toast.
        adapter.activity.finish();
    }
}
