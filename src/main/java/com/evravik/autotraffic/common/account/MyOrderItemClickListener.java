/*
 * One listener per order row, holding that row's order map.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import java.util.Map;

/**
 * Tapping an order hands it to the screen's onOrdersLoaded; the shared screens have no order
 * detail of their own.
 */
class MyOrderItemClickListener implements View.OnClickListener
{
	final MyOrderAdapter adapter;
	private final Map order;

	MyOrderItemClickListener(MyOrderAdapter adapter, Map order)
	{
		this.adapter = adapter;
		this.order = order;
	}

	public void onClick(View v)
	{
		// The whole map is passed rather than an id, so no request is made here.
		adapter.activity.onOrdersLoaded(order);
	}
}
