/*
 * Receives the ticket query result and refreshes the presenter from it. onSuccess passes the
 * Response to onTicketsLoaded. onTicketsLoaded copies image_url, beforecartime and endcartime,
 * refills the ticket list in place, then either shows the empty header or resets the selection
 * state and redraws. onError shows the message, and for code "L1" it marks the user logged out and
 * opens LoginActivity.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.view.View;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TicketQueryCallback extends RequestListener {
    final TicketSharePresenter presenter;

    TicketQueryCallback(TicketSharePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    public void onTicketsLoaded(Response res) {
        // The data map must hold image_url, beforecartime and endcartime. The two times must be
        // decimal integers, or parseInt throws NumberFormatException.
        Map map = (Map) res.getData();
        presenter.imgUrlPrefix = map.get("image_url").toString();
        presenter.beforeCarTime = Integer.parseInt(map.get("beforecartime").toString());
        presenter.endCarTime = Integer.parseInt(map.get("endcartime").toString());
        if (presenter.tickets == null) {
            presenter.tickets = new ArrayList();
        }
        // The list is cleared and refilled rather than replaced, so an adapter built on it by
        // showTickets sees the new contents.
        presenter.tickets.clear();

        if (map.get("ticketList") != null)
            presenter.tickets.addAll((List) map.get("ticketList"));

        // With no tickets the header is shown and the list hidden, and the selection arrays and
        // strings keep their previous values.
        if (presenter.tickets.size() == 0) {
            presenter.activity.headerLayout.setVisibility(View.VISIBLE);
            presenter.activity.ticketList.setVisibility(View.GONE);
        } else {
            presenter.activity.headerLayout.setVisibility(View.GONE);
            presenter.activity.ticketList.setVisibility(View.VISIBLE);
            for (int i = 0; i < presenter.tickets.size(); i++) {
                Map ticket = (Map) presenter.tickets.get(i);
                // Turns the bare image id into a full address, so prefix P and id 7 give "P?id=7".
                ticket.put("image_id", presenter.imgUrlPrefix + "?id=" + ticket.get("image_id"));
                presenter.tickets.set(i, ticket);
            }

            // 为选择forward准备
            presenter.selectedIds = "";
            presenter.selectedOrderNos = "";
            presenter.selectedStartTimes = "";
            presenter.selectedRoutes = "";
            presenter.selectedMobiles = "";
            presenter.shareText = "";

            // The ticket arrays are resized to the new ticket count so that indexes match the
            // reloaded list.
            presenter.ticketIds = new String[presenter.tickets.size()];
            presenter.ticketOrderNos = new String[presenter.tickets.size()];
            presenter.ticketStartTimes = new String[presenter.tickets.size()];
            presenter.ticketRoutes = new String[presenter.tickets.size()];
            presenter.ticketMobiles = new String[presenter.tickets.size()];

            presenter.showTickets(presenter.tickets, false);
        }

    }

    @Override
    public void onSuccess(Object result) {
        onTicketsLoaded((Response) result);
    }

    @Override
    public void onError(String code, String msg) {
        UserApp.showShortToast(presenter.activity, msg);
        if("L1".equals(code)){
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(presenter.activity,LoginActivity.class);
        }
    }
}
