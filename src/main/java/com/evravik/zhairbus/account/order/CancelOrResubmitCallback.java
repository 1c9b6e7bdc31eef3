/*
 * Handles the server reply to the cancel and resubmit requests that OrderStatusHelper.submitAction
 * sends, choosing what to do from the action name given at construction.
 */
package com.evravik.zhairbus.account.order;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;
import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.util.Map;

class CancelOrResubmitCallback extends RequestListener {

    final OrderStatusHelper helper;
    /**
     * Must equal one of the two names checked in onActionSuccess, because any other action makes a
     * success do nothing.
     */
    private final String action;

    CancelOrResubmitCallback(OrderStatusHelper helper, Context context, String message, String action) {
        super(context, message);
        this.helper = helper;
        this.action = action;
    }

    public void onActionSuccess(Response response) {
        if ("cancelBooking".equals(action)) {
            UserApp.showShortToast(helper.activity, "取消订单成功！");
            // Setting "taxiOrderIsChange" to "true" is what makes the order list reload in its
            // onResume once this screen has closed.
            UserApp.getInstance().putExtra("taxiOrderIsChange", "true");
            helper.activity.finish();
        } else if ("continueSubmitCarOrder".equals(action)) {
            UserApp.showShortToast(helper.activity, "重新提交订单成功！");
            UserApp.getInstance().putExtra("taxiOrderIsChange", "true");
            Map map = (Map) response.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataMap", (Serializable) map);
            // The reply's data map is passed under "dataMap", the same key
            // OrderDetailFiller.bindView reads, so the new detail screen shows the resubmitted
            // order.
            MyApp.openActivity(helper.activity,
                    TaxiOrderDetailActivity.class, true, bundle);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onActionSuccess((Response) result);
    }

    @Override
    public void onError(String code, String msg) {
        UserApp.showShortToast(helper.activity, msg);
        // For code "L1" the user status is set to false and the login screen is opened, while
        // other codes only show the message.
        if ("L1".equals(code)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(helper.activity,
                    LoginActivity.class);
        }
    }
}
