/*
 * Click handler that asks MyOrderActivity to load its orders again.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * The action under an empty order list loads the orders again.
 */
class OrderActionListener implements View.OnClickListener
{
	final MyOrderActivity activity;

	OrderActionListener(MyOrderActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.loadOrders();
	}
}
