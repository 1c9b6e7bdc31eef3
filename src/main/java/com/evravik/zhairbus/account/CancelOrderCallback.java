/*
 * Handles the server reply to the ticket-cancellation request that the presenter's cancelOrder
 * sends. On success it shows the server message, raises both order-changed flags and queries the
 * order again. On failure it shows the error, and for code L1 it also clears the login status and
 * opens the login screen.
 */
package com.evravik.zhairbus.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

class CancelOrderCallback extends RequestListener<Response> {
    
    final UseTicketDetailPresenter presenter;
    
    CancelOrderCallback(UseTicketDetailPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    
    @Override
    public void onSuccess(Response response) {
        UserApp.showShortToast(this.presenter.activity, response.getMessage());
        
        // 刷新标志
        UserApp.getInstance().putExtra("orderIsChange1", "true");
        // Both flags stay "true" so that refreshIfChanged will query the order again later, on top
        // of the immediate query below.
        UserApp.getInstance().putExtra("orderIsChange", "true");
        
        // 刷新订单信息
        this.presenter.queryOrder(this.presenter.orderNo);
    }
    
    @Override
    public void onFailure(String ecode, String msg) {
        UserApp.showShortToast(this.presenter.activity, msg);
        if("L1".equals(ecode)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(this.presenter.activity, LoginActivity.class);
        }
    }
}
