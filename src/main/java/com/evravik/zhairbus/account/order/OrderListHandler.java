/*
 * Draws the order list when the callback or the controller posts message 1 with the list.
 */
package com.evravik.zhairbus.account.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class OrderListHandler extends Handler {

	final OrderListController owner;
	

	OrderListHandler(OrderListController owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Object op = message.obj;
			break;

		case 1:
			if (message.obj != null) {
				// Replaces the controller's list with the posted one, which is the same object
				// because both posters pass owner.orderList itself.
				owner.orderList = (List) message.obj;
				// An empty list hides the list and shows the empty layout.
				owner.updateEmptyView(owner.orderList);
				if (owner.orderList.size() > 0) {
					owner.activity.emptyLayout.setVisibility(View.GONE);
					owner.activity.orderListView.setVisibility(View.VISIBLE);
					// A new adapter is built on each load instead of reusing the old one.
					owner.adapter = new OrderListAdapter(owner.activity,
							owner.orderList);
					owner.activity.orderListView.setAdapter(owner.adapter);
					owner.adapter.notifyDataSetChanged();
				} else {
					owner.activity.orderListView.setVisibility(View.GONE);
					owner.activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			}
			// Runs even when obj is null, so the pull-to-refresh spinner stops in every case-1
			// message.
			owner.activity.pullDownView.notifyRefreshComplete();
			break;

		default:
			break;
		}
	}
}
