/*
 * Applies order lists that OrderListController and OrderListCallback post to it.
 */
package com.evravik.zhairbus.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class OrderListHandler extends Handler {
    final OrderListController controller;

    OrderListHandler(OrderListController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Object data = msg.obj;
                break;
            // For code 1, a non-null list replaces controller.orderList and a new OrderListAdapter
            // is built for each message. An empty list hides the list view and shows the empty
            // layout instead.
            case 1:

                if (msg.obj != null) {
                    controller.orderList = (List) msg.obj;
                    controller.updateEmptyView(controller.orderList);
                    if (controller.orderList.size() > 0) {
                        controller.activity.emptyLayout.setVisibility(View.GONE);
                        controller.activity.orderList.setVisibility(View.VISIBLE);
                        controller.adapter = new OrderListAdapter(controller.activity, controller.orderList);
                        controller.activity.orderList.setAdapter(controller.adapter);
                        controller.adapter.notifyDataSetChanged();
                    } else {
                        controller.activity.orderList.setVisibility(View.GONE);
                        controller.activity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Ends the pull-to-refresh even when the payload is null. Code 2 falls to the
                // default branch and changes nothing.
                controller.activity.pullDownView.notifyRefreshComplete();
                break;
            default:
                break;
        }
    }
}
