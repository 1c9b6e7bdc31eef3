/*
 * Handles the reply to an order cancellation from the ticket detail screen. Success and failure
 * both show a toast and close the detail activity.
 */
package com.evravik.zhairbus.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

class CancelOrderCallback2 extends RequestListener {
    final UseTicketDetailPresenter owner;

    CancelOrderCallback2(UseTicketDetailPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        final Response resp = (Response) data;
        onCancelSucceeded(resp);
    }

    public void onCancelSucceeded(Response resp) {
        UserApp.showShortToast(owner.activity, "取消订单成功！");
        // Only success sets the orderIsChange extra to true; on failure the screen closes without
        // setting it.
        UserApp.getInstance().putExtra("orderIsChange", "true"); // 更改 value
        owner.activity.finish();
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showShortToast(owner.activity, message);
        owner.activity.finish();
    }
}
