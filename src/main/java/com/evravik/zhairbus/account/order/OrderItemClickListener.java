/*
 * Click handler for one order row: it reads the row map's "order_id" value and asks the owning
 * OrderListAdapter to load that order's detail.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

import java.util.Map;

class OrderItemClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final Map order;

	OrderItemClickListener(OrderListAdapter adapter, Map order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View view) {
		this.adapter.loadOrderDetail((String) this.order.get("order_id"));
	}
}
