/*
 * Fills UseTicketDetailPresenter from an order detail reply, then redraws it. The reply's tickets
 * are counted by status and filtered down to the ones the user came in with, taken from either
 * noUseTickets or tickets. The matches replace tickets, and they replace noUseTickets too when the
 * activity has the fromNoUseTicket extra. Order fields come from orderInf and passenger fields
 * from the first ticket; updateViews runs only after every field is set, and a failure shows the
 * message and closes the screen.
 */
package com.evravik.zhairbus.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderInfoCallback extends RequestListener {
    final UseTicketDetailPresenter owner;

    OrderInfoCallback(UseTicketDetailPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        final Response resp = (Response) data;
        onOrderInfoLoaded(resp);
    }

    public void onOrderInfoLoaded(Response resp) {
        Map data = (Map) resp.getData();
        // A missing ticketList leaves an empty list, so the loops below do nothing and both counts
        // stay zero.
        List<Map> ticketList = new ArrayList<Map>();
        if (data.get("ticketList") != null) {
            ticketList = (List<Map>) data.get("ticketList");
        }
        List<Map> matchingTickets = new ArrayList<Map>();
        matchingTickets.clear();
        int myTicketCount = 0;
        int myRefundTicketCount = 0;
        for (int i = 0; i < ticketList.size(); i++) {
            Map map = ticketList.get(i);
            // Each ticket must have ticket_status or toString throws. Statuses 1, 2 and 5 count as
            // usable, 3 and 4 as refunded, and any other status counts as neither; for example,
            // statuses 1, 3, 5, 0 give 2 usable and 1 refunded.
            if (map.get("ticket_status").toString().equals("1")) {
                myTicketCount++;
            } else if (map.get("ticket_status").toString().equals("2")) {
                myTicketCount++;
            } else if (map.get("ticket_status").toString().equals("3")) {
                myRefundTicketCount++;
            } else if (map.get("ticket_status").toString().equals("4")) {
                myRefundTicketCount++;
            } else if (map.get("ticket_status").toString().equals("5")) {
                myTicketCount++;
            }
            // The list that tickets are matched against depends on whether noUseTickets has
            // entries; a ticket is added once for each entry with the same ticket_no, so duplicate
            // entries add it more than once.
            if (owner.noUseTickets.size() != 0) {
                // 待使用票列表点击进来的
                for (int j = 0; j < owner.noUseTickets.size(); j++) {
                    if (owner.noUseTickets.get(j).get("ticket_no").equals(ticketList.get(i).get("ticket_no"))) {
                        matchingTickets.add(ticketList.get(i));
                    }
                }
            } else {
                // 正常状态下从待使用订单中点击进来的
                for (int j = 0; j < owner.tickets.size(); j++) {
                    if (owner.tickets.get(j).get("ticket_no").equals(ticketList.get(i).get("ticket_no"))) {
                        matchingTickets.add(ticketList.get(i));
                    }
                }
            }
        }
        // The old list is emptied in place before the field is pointed at the matches, so anything
        // still holding the old list sees it empty.
        owner.tickets.clear();
        owner.tickets = matchingTickets;
        // 将待使用的票缓存 用来判断我哪些票可以进行退款
        if (owner.activity.getIntent().getStringExtra("fromNoUseTicket") != null) {
            owner.noUseTickets.clear();
            owner.noUseTickets = matchingTickets;
        }
        // orderInf must be present, or the first get below throws.
        Map orderInfoData = (Map) data.get("orderInf");
        owner.startStationName = (String) orderInfoData.get("start_station");
        owner.startTime = (String) orderInfoData.get("start_time");
        owner.payMoney = (String) orderInfoData.get("pay_money");
        owner.ticketNum = (String) orderInfoData.get("ticket_num");
        // The usable and refunded counts come from the status loop above, not from the reply's
        // ticket_num.
        owner.useTicketNum = String.valueOf(myTicketCount);
        owner.refundTicketNum = String.valueOf(myRefundTicketCount);
        owner.refundMoney = (String) orderInfoData.get("refund_money");
        owner.shareContent = (String) orderInfoData
                .get("share_content");
        owner.lockedTime = (String) orderInfoData.get("locked_time");
        owner.lockTime = (String) orderInfoData.get("lock_time");
        owner.orderStatus = (String) orderInfoData.get("order_status");
        owner.lowPrice = (String) orderInfoData.get("low_price");
        owner.startCity = (String) orderInfoData.get("start_city");
        owner.endCity = (String) orderInfoData.get("arrive_city");
        owner.startSta = (String) orderInfoData.get("start_station");
        owner.endSta = (String) orderInfoData.get("arrive_station");


        // 取第一张票的票价和乘客信息
        for (int i = 0; i < ticketList.size(); i++) {
            Map ticketItem = ticketList.get(i);
            if (ticketItem != null) {
                // Only the first entry is read; if it is null, price, mobile, name and ticket
                // number keep their earlier values.
                if (i == 0) {
                    owner.ticketPrice = (String) ticketItem.get("ticket_price");
                    owner.mobile = (String) ticketItem.get("passenger_mobile");
                    owner.userName = (String) ticketItem.get("passenger_name");

                    if (ticketItem.get("ticket_no") != null)
                        owner.ticketNo = (String) ticketItem.get("ticket_no");
                    else owner.ticketNo = null;
                }
            }
        }
        // allTickets gets every ticket in the reply, unfiltered, unlike tickets.
        owner.allTickets.clear();
        owner.allTickets = ticketList;
        owner.updateViews();
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showShortToast(owner.activity, message);
        owner.activity.finish();
    }
}
