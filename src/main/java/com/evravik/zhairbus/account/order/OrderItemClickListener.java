package com.evravik.zhairbus.account.order;

import android.view.View;

import java.util.Map;

/**
 * Keeps the order Map from the time the row was bound, and asks the adapter to load that order's
 * details by its order_id.
 */
class OrderItemClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final Map order;

	OrderItemClickListener(OrderListAdapter paramCOrderListAdapter, Map paramMap) {
		this.adapter = paramCOrderListAdapter;
		this.order = paramMap;
	}

	@Override
	public void onClick(View paramView) {
		this.adapter.loadOrderDetail((String) this.order.get("order_id"));
	}
}
