/*
 * Sends the coach ticket check request when the user confirms the dialog built by
 * NoUseTicketAdapter.showCheckDialog. It posts the ticket and order numbers captured when the
 * dialog was created, and CheckTicketCallback handles the reply.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

class CheckTicketDialogListener implements DialogInterface.OnClickListener {
    final NoUseTicketAdapter adapter;
    private final String ticketNo;
    private final String orderNo;

    CheckTicketDialogListener(NoUseTicketAdapter adapter, String ticketNo, String orderNo) {
        this.adapter = adapter;
        this.ticketNo = ticketNo;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The wait message goes to the RequestListener base of the callback, and the adapter's
        // activity serves as its Context.
        CheckTicketCallback callback = new CheckTicketCallback(this, adapter.activity, "检票中，请稍等...");
        // The base URL and city fields are read from UserApp when the button is clicked, not when
        // the dialog was built.
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "coachCheckTicketService", UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.addParam("ticket_no", ticketNo);
        params.addParam("order_no", orderNo);
        ApiRequest.send(params, callback);
    }
}
