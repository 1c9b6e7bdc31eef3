/*
 * Turns a ticket query reply into the ticket list screen. The tickets are copied into the
 * presenter's noUseTickets and passed to MyNoUseTicketActivity with the image URL prefix, the
 * beforecartime and endcartime values, and the queried status. An empty reply shows a message
 * instead. A failure shows the server's message, and for code L1 it also logs the user out and
 * opens login.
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

class NoUseTicketCallback extends RequestListener {
    final AccountPresenter owner;
    private final String status;

    NoUseTicketCallback(AccountPresenter owner, Context context, String status) {
        super(context);
        this.owner = owner;
        this.status = status;
    }

    public void onNoUseTicketsLoaded(Response resp) {
        Map result = (Map) resp.getData();
        // image_url, beforecartime and endcartime must all be present, and both times must be
        // integer strings; otherwise toString or parseInt throws before the list is examined.
        String imagePrefix = result.get("image_url").toString();
        int beforeCarTime = Integer
                .parseInt(result.get("beforecartime")
                        .toString());
        int endCarTime = Integer.parseInt(result.get("endcartime")
                .toString());
        List<Map> ticketList = null;
        if (result.get("ticketList") != null) {
            ticketList = (List) result.get("ticketList");
        }


        if (ticketList != null && ticketList.size() != 0) {
            if (owner.noUseTickets == null)
                owner.noUseTickets = new ArrayList<Map>();
            // The presenter's list is created on first use and cleared, so it holds only this
            // reply's tickets before it goes into the Bundle.
            owner.noUseTickets.clear();
            for (int i = 0; i < ticketList.size(); i++) {
                Map map =
                        ticketList.get(i);
                owner.noUseTickets.add(map);
            }
            Bundle b = new Bundle();
            b.putSerializable(
                    "ticketList",
                    (Serializable) owner.noUseTickets);
            b.putString("imgUrlPrefix", imagePrefix);
            b.putInt("beforecartime", beforeCarTime);
            b.putInt("endcartime", endCarTime);
            b.putString("status", status);

            UserApp.startActivityDirect(owner.activity,
                    com.evravik.zhairbus.account.MyNoUseTicketActivity.class,
                    false, b);
        } else {
            UserApp.showShortMessage("暂无查询结果!");
        }
    }

    @Override
    public void onSuccess(Object data) {
        final Response resp = (Response) data;
        onNoUseTicketsLoaded(resp);
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showShortToast(owner.activity, message);
        if ("L1".equals(code)) {
            // Code L1 marks the user as logged out before the login screen is opened.
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(owner.activity, LoginActivity.class);
        }
    }
}
