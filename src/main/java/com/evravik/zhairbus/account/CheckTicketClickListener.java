/*
 * A dialog button handler that sends a coachCheckTicketService request for one ticket of one
 * order, using the city values held by UserApp, and passes the reply to CheckTicketCallback2.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

/**
 * 点击检票以后
 */
class CheckTicketClickListener implements DialogInterface.OnClickListener {
    final UseTicketDetailPresenter presenter;
    private final String ticketNo;
    private final String orderNo;
    
    CheckTicketClickListener(UseTicketDetailPresenter presenter, String ticketNo, String orderNo) {
        this.presenter = presenter;
        this.ticketNo = ticketNo;
        this.orderNo = orderNo;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback keeps this listener so it can reach the presenter's activity. The message
        // string goes to the RequestListener base together with the context.
        CheckTicketCallback2 callback = new CheckTicketCallback2(this, this.presenter.activity, "检票中，请稍等...");
        UserApp ua = UserApp.getInstance();
        
        RequestParams rp = new RequestParams(ua.getBaseUrl(), "coachCheckTicketService", ua.cityCode,
            ua.cityAllName, ua.cityId);
        rp.put("ticket_no", this.ticketNo);
        rp.put("order_no", this.orderNo);
        ApiRequest.send(rp, callback);
    }
}
