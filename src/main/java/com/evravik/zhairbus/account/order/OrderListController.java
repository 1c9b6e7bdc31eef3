/*
 * Loads and holds the taxi order list for TaxiOrderListActivity. bind takes the rows from the
 * "orderList" intent extra, or requests them from the server when "isLoadData" is "true", and
 * reload and refreshIfChanged send the same request. Each reply goes through OrderListCallback,
 * which refills orderList and posts it to OrderListHandler to be drawn, so this class, the
 * callback, the handler and the adapter all share orderList.
 */
package com.evravik.zhairbus.account.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evravik.core.net.RequestParams;
import com.evravik.core.net.RequestSender;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class OrderListController {

    TaxiOrderListActivity activity;
    OrderListAdapter adapter;
    /**
     * Comes from the intent's "status" extra and is sent with every request. reload does nothing
     * while it is null or empty.
     */
    protected String status;
    protected String loadFlag;
    List orderList;
    /**
     * messageIdle and messageLoaded equal the handler's cases 0 and 1, and only messageLoaded is
     * sent.
     */
    final int messageIdle;
    final int messageLoaded;
    final int messageFailed;
    Handler messageHandler;

    public OrderListController() {
        orderList = new ArrayList();
        messageIdle = 0;
        messageLoaded = 1;
        messageFailed = 2;
        // The handler binds to the looper of the thread that builds the controller, which is the
        // UI thread through the activity's field initializer.
        messageHandler = new OrderListHandler(this);
    }

    private void requestOrderList(String mobile, String status, int messageType) {
        RequestParams params = new RequestParams(UserApp.getInstance()
                .getBaseUrl(), "queryCarOrderList",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.setCacheable(false);
        params.addParam("moblie", mobile);
        params.addParam("status", status);
        RequestSender.send(params, new OrderListCallback(this, activity, false, messageType));
    }

    void updateEmptyView(List data) {
        // Hides the pull-down view for an empty list but leaves the empty layout alone, since the
        // handler shows that itself.
        if (data.size() > 0) {
            activity.pullDownView.setVisibility(View.VISIBLE);
        } else {
            activity.pullDownView.setVisibility(View.GONE);
        }
    }

    private void bindBackButton() {
        activity.backButton.setOnClickListener(new ListBackClickListener(this));
    }

    public void refreshIfChanged() {
        // The flag is set to "true" after a cancel or resubmit succeeds. Here it triggers one
        // reload and is then reset to "false", so the next resume does not reload again.
        if (UserApp.getInstance().getExtraString("taxiOrderIsChange") != null
                && UserApp.getInstance().getExtraString("taxiOrderIsChange")
                        .equals("true")) {
            if (orderList != null) {
                orderList.clear();
                // The adapter shows this list, so it is told that the rows are gone.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            requestOrderList(UserApp.getInstance().getMobile(), status,
                    messageLoaded);
            UserApp.getInstance().putExtra("taxiOrderIsChange", "false");
        }
    }

    public void bind(TaxiOrderListActivity activity) {
        this.activity = activity;
        // Cleared first, so that a flag left over from earlier does not send a second request on
        // the first onResume.
        UserApp.getInstance().putExtra("taxiOrderIsChange", "false");
        ArrayList wholeOrderList = (ArrayList) this.activity.getIntent()
                .getSerializableExtra("orderList");
        status = this.activity.getIntent().getStringExtra("status");
        loadFlag = this.activity.getIntent().getStringExtra("isLoadData");
        // Rows passed in the intent win over loading. With neither, the list stays empty and
        // nothing is drawn.
        if (wholeOrderList != null) {
            orderList.addAll(wholeOrderList);
            Message message = messageHandler.obtainMessage(messageLoaded);
            message.obj = orderList;
            message.sendToTarget();
        } else if ("true".equals(loadFlag)) {
            requestOrderList(UserApp.getInstance().getMobile(), status,
                    messageLoaded);
        }
        bindBackButton();
    }

    public void reload() {
        if (status != null && !status.equals("")) {
            requestOrderList(UserApp.getInstance().getMobile(), status,
                    messageLoaded);
        }
    }

}
