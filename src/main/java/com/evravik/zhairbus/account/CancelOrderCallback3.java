/*
 * Receives the result of the cancel-order request that RefundController.cancelOrder sends. On
 * success it toasts the server message, sets "orderIsChange" to "true" in the app-wide extras and
 * closes the refund screen. On error it toasts the message.
 */
package com.evravik.zhairbus.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

class CancelOrderCallback3 extends RequestListener {

    final RefundController controller;

    CancelOrderCallback3(RefundController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    public void handleCancelSuccess(Response response) {
        UserApp.showShortToast(this.controller.activity, response.getMessage());
        UserApp.getInstance().putExtra("orderIsChange", "true");
        this.controller.activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        handleCancelSuccess((Response) result);
    }

    @Override
    public void onError(String code, String msg) {
        UserApp.showShortToast(this.controller.activity, msg);
        // Only error code "L1" also sets the user status to false and opens LoginActivity; every
        // other code just shows the toast.
        if ("L1".equals(code)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(this.controller.activity, LoginActivity.class);
        }
    }
}
