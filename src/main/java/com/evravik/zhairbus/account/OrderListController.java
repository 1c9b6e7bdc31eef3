/*
 * Loads and shows the user's orders for one status filter on MyOrderActivity. attach must be
 * called first: it stores the activity, reads the status and any preloaded orders from the intent,
 * and posts them to OrderListHandler, which builds the adapter. loadOrders, reload and
 * refreshIfChanged fetch fresh data through OrderListCallback, which posts back through the same
 * handler. The callback and the handler also write the orderList and orderNumbers fields.
 */
package com.evravik.zhairbus.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class OrderListController {
    /**
     * Status filter taken from the intent, such as "2" or "1,3,4,6,8"; when it is null or empty,
     * reload does nothing.
     */
    protected String status;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that built the
     * controller.
     */
    Handler handler;
    List orderList;
    MyOrderActivity activity;
    protected List orderNumbers;
    private ArrayList intentOrders;
    OrderListAdapter adapter;
    // message codes handled by OrderListHandler
    final int MSG_DEFAULT = 0;
    final int MSG_REFRESH = 1;
    final int MSG_LOAD_MORE = 2;

    public OrderListController() {
        // The handler must exist before attach posts the preloaded orders to it.
        handler = new OrderListHandler(this);
    }

    void updateEmptyView(List orders) {
        // Shows the pull-down view only for a non-empty list; a null list throws.
        if (orders.size() > 0) {
            activity.pullDownView.setVisibility(View.VISIBLE);
        } else {
            activity.pullDownView.setVisibility(View.GONE);
        }
    }

    private void bindBackButton() {
        activity.backButton.setOnClickListener(new BackClickListener2(this));
    }

    public void refreshIfChanged() {
        // Acts only when the global extra "orderIsChange" equals "true". The flag goes back to
        // "false" once the request has been sent, so each change triggers one reload.
        if (UserApp.getInstance().getExtraString("orderIsChange") != null && UserApp.getInstance().getExtraString("orderIsChange").equals("true")) {
            if (orderList != null)
                orderList.clear();
            if (orderNumbers != null)
                orderNumbers.clear();
            if (orderList != null)
                orderList.clear();
            // The adapter shows the list just emptied.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            // New lists replace the old ones; the adapter keeps the emptied old list until the
            // handler builds a new adapter.
            orderList = new ArrayList();
            orderNumbers = new ArrayList();
            loadOrders(status, MSG_REFRESH);
            UserApp.getInstance().putExtra("orderIsChange", "false");
        }
    }

    public void attach(MyOrderActivity activity) {
        this.activity =activity;
        status = this.activity.getIntent().getStringExtra("status");

        // Resetting the flag here means a later refreshIfChanged does not refetch what attach just
        // showed.
        UserApp.getInstance().putExtra("orderIsChange", "false");
        if (orderList != null)
            orderList.clear();
        if (orderNumbers != null)
            orderNumbers.clear();
        orderList = new ArrayList();
        orderNumbers = new ArrayList();
        // Preloaded orders are used only for a non-empty status, and then the intent must carry an
        // "orderList" extra, or addAll throws.
        if (status != null && !status.equals("")) {
            intentOrders = (ArrayList) this.activity.getIntent().getSerializableExtra("orderList");
            orderList.addAll(intentOrders);
            Message m = handler.obtainMessage(MSG_REFRESH);
            m.obj = orderList;
            m.sendToTarget();
        }
        if (status != null) {
            if (status.equals("1,3,4,6,8")) {
                this.activity.titleView.setText("");
            } else if (status.equals("2")) {
                this.activity.titleView.setText("");
            }
        }
        bindBackButton();
    }

    public void loadOrders(String status, int msg) {
        // msg travels through OrderListCallback to the handler; false is passed as showDialog.
        OrderListCallback callback = new OrderListCallback(this, activity, false, msg);
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "queryOrder", UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.addParam("status", status);
        ApiRequest.send(params, callback);
    }

    public void reload() {
        if (status != null && !status.equals("")) {
            loadOrders(status, MSG_REFRESH);
        }
    }
}
