/*
 * Refund button of the ticket detail screen. Without the fromNoUseTicket extra, the presenter's
 * tickets with ticket_status 0 are collected: none shows a message, one goes to the refund dialog,
 * and more than one opens ApplyRefundActivity with the order number, refund money and those
 * tickets. With the extra, the presenter's noUseTickets go straight to the refund dialog.
 */
package com.evravik.zhairbus.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RefundClickListener implements View.OnClickListener {
    final UseTicketDetailPresenter owner;

    RefundClickListener(UseTicketDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.getIntent().getStringExtra("fromNoUseTicket") == null) {
            Bundle bundle = new Bundle();
            // The order number goes into the Bundle first, but the Bundle is used only when more
            // than one ticket qualifies.
            bundle.putString("orderNo", owner.orderNo);
            List tickets = new ArrayList();
            tickets.clear();
            for (int i = 0; i < owner.tickets.size(); i++) {
                Map map = (Map) owner.tickets.get(i);
                if (map.get("ticket_status").toString().equals("0")) {
                    tickets.add(map);
                }
            }
            if (tickets.size() == 0) {
                MyApp.showShortMessage("暂无可退款的票!");
            } else if (tickets.size() == 1) {
                owner.showRefundDialog(tickets);
            } else if (tickets.size() > 1) {
                bundle.putString("refundMoney", owner.refundMoney);
                bundle.putSerializable("ticketList",
                        (Serializable) tickets);
                MyApp.startActivityDirect(owner.activity,
                        com.evravik.zhairbus.account.ApplyRefundActivity.class,
                        false, bundle);
            }

        } else {
            owner.showRefundDialog(owner.noUseTickets);
        }
    }
}
