/*
 * Handles the reply to submitOrder. On success with order info, it appends the new order id to the
 * comma-separated "wait_orders" pref and opens the order detail screen with the full response map;
 * without order info it shows a toast. On failure it shows the message, and for code "L1" it also
 * marks the user logged out and opens the login screen.
 */
package com.evravik.zhairbus.taxi;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;
import com.evravik.zhairbus.account.order.TaxiOrderDetailActivity;
import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.util.Map;

class OrderSubmitCallback extends RequestListener {

    final CalltaxiController controller;

    /**
     * Constructor.
     *
     * @param controllerParam
     * @param context
     * @param loadingTip
     */
    OrderSubmitCallback(final CalltaxiController controllerParam,
            final Context context, final String loadingTip) {
        super(context, loadingTip);
        controller = controllerParam;
    }

    /**
     * Callback method when the order has been submitted.
     *
     * @param response
     */
    public void onOrderSuccess(final Response response) {
        Map map = (Map) response.getData();
        if (map.get("orderInf") != null) {
            Map orderInf = (Map) map.get("orderInf");
            String waitOrders = UserApp.getInstance().getPref(
                    "wait_orders",
                    "");
            // For example, "" becomes "A1" and "A1" becomes "A1,B2", so the ids stay
            // comma-separated with no leading comma.
            if (waitOrders.length() == 0) {
                waitOrders = (String) orderInf.get("order_id");
            } else {
                waitOrders += "," + (String) orderInf.get("order_id");
            }
            UserApp.getInstance().setPref("wait_orders", waitOrders);
            Bundle bundle = new Bundle();
            // The whole data map, not just orderInf, is passed under "dataMap"; the cast requires
            // the map to be Serializable.
            bundle.putSerializable("dataMap", (Serializable) map);
          MyApp.openActivity(controller.activity,
                  TaxiOrderDetailActivity.class, false, bundle);
        } else {
            UserApp.showShortToast(controller.activity, "暂无订单信息");
        }
    }

    @Override
    public void onSuccess(final Object response) {
        onOrderSuccess((Response) response);
    }

    @Override
    public void onFailure(final String code, final String msg) {
        // The message is shown for every failure code before the "L1" check.
        UserApp.showShortToast(getContext(), msg);

        if ("L1".equals(code)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(controller.activity,
                    LoginActivity.class);
        }
    }
}
