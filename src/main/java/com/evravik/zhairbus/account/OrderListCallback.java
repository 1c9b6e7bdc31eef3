/*
 * Handles the reply to the queryOrder request sent by OrderListController.loadOrders. On success
 * it refills the controller's orderList with the non-null orders and adds the number of each
 * status "1" order to orderNumbers. It then posts the list to the controller's handler under the
 * message code the caller chose. If the reply has no orderList, it shows the empty layout instead.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderListCallback extends RequestListener {
    /**
     * Message code chosen by the caller, such as MSG_REFRESH, which OrderListHandler uses to
     * rebind the list.
     */
    private final int messageWhat;
    final OrderListController controller;

    OrderListCallback(OrderListController controller, Context context, boolean showDialog, int messageWhat) {
        super(context, showDialog);
        this.controller = controller;
        this.messageWhat = messageWhat;
    }

    public void handleOrderList(Response response) {
        Map map = (Map) response.getData();
        List orders = null;
        if (map.get("orderList") != null) {
            orders = (List) map.get("orderList");
        }
        if (orders != null) {
            // orderList is cleared before it is refilled, but orderNumbers is only appended to
            // here; attach and refreshIfChanged are what reset it.
            controller.orderList.clear();
            for (int i = 0; i < orders.size(); i++) {
                Map<String, String> order = (Map<String, String>) orders.get(i);
                Map<String, String> orderNoEntry = new HashMap<String, String>();
                if (order != null && "1".equals(order.get("order_status"))) {
                    // Each entry is a one-key map, for example {"orderNo": order_no}. order_no
                    // must be present, or toString throws.
                    orderNoEntry.put("orderNo", order.get("order_no").toString());
                    controller.orderNumbers.add(orderNoEntry);
                }
                if (order != null) {
                    controller.orderList.add(order);
                }
            }
            // The list is delivered through the handler so the adapter is rebuilt on the handler's
            // thread; m.obj is the same list object that the controller holds.
            Message m = controller.handler.obtainMessage(messageWhat);
            m.obj = controller.orderList;
            m.sendToTarget();
        } else {
            controller.activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(Response response) {
        // Every outcome ends a pull-to-refresh, a failed request too.
        controller.activity.pullDownView.notifyRefreshComplete();
    }

    @Override
    public void onSuccess(Object data) {
        handleOrderList((Response) data);
    }

    @Override
    public void onError(String errorCode, String msg) {
        UserApp.showShortToast(controller.activity, msg);
        // "L1" also sets the UserApp status to false and sends the user to LoginActivity.
        if ("L1".equals(errorCode)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(controller.activity, LoginActivity.class);
        }
    }
}
