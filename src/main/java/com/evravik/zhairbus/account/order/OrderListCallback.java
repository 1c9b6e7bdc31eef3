/*
 * Receives the order list reply sent by OrderListController.requestOrderList and copies the rows
 * into the controller's shared list. It also saves the ids of waiting orders as a pref, then posts
 * the list to the controller's handler under the message type the caller chose.
 */
package com.evravik.zhairbus.account.order;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;

import java.util.List;
import java.util.Map;

class OrderListCallback extends RequestListener {

	final OrderListController owner;
	/**
	 * Used as the Message's what. The controller always passes messageLoaded, which
	 * OrderListHandler handles as case 1.
	 */
	private final int messageType;

	OrderListCallback(OrderListController owner, Context context,
			boolean showDialog, int messageType) {
		super(context, showDialog);
		this.owner = owner;
		this.messageType = messageType;
	}

	public void onOrderListLoaded(Response response) {
		List orderList = null;
		Map dataMap = (Map) response.getData();
		if (dataMap.get("orderList") != null) {
			orderList = (List) dataMap.get("orderList");
		}
		// A missing list only shows the empty layout. The old rows and the "wait_orders" pref stay
		// as they were, and no message is posted; an empty list is posted like any other.
		if (orderList == null) {
			owner.activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			// Clearing and refilling keeps the same list object that the adapter and the handler
			// hold.
			owner.orderList.clear();
			owner.orderList.addAll(orderList);
			StringBuffer orderIds = new StringBuffer();
			for (Object order : orderList) {
				Map orderMap = (Map) order;
				// Only orders with call status "1" are collected. For example, ids A1 and B2 build
				// "A1,B2," and the trailing comma is then cut, leaving "A1,B2".
				if ("1".equals(orderMap.get("call_status"))) {
					orderIds.append(orderMap.get("order_id")).append(",");
				}
			}
			if (orderIds.length() > 0) {
				orderIds.delete(orderIds.lastIndexOf(","), orderIds.length());
				UserApp.getInstance().setPref("wait_orders",
						orderIds.toString());
			} else {
				// When no order is waiting, null is stored so that an earlier id list does not
				// linger.
				UserApp.getInstance().setPref("wait_orders", null);
			}
			Message message = owner.messageHandler.obtainMessage(messageType);
			message.obj = owner.orderList;
			message.sendToTarget();
		}

	}

	@Override
	public void onComplete(Response result) {
		// Every outcome ends a pull-to-refresh, a failed request too.
		owner.activity.pullDownView.notifyRefreshComplete();
	}

	@Override
	public void onSuccess(Object result) {
		onOrderListLoaded((Response) result);
	}

	@Override
	public void onError(String code, String msg) {
		UserApp.showShortToast(getContext(), msg);
		if ("L1".equals(code)) {
			UserApp.getInstance().setStatus(false);
			UserApp.startActivityWithBack(owner.activity, LoginActivity.class);
		}
	}
}
