/*
 * Reply handler that stores the orders on MyOrderActivity and then shows them.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The member's orders (Body "orderList") fill the order list.
 */
class OrderListCallback extends RequestListener
{
	final MyOrderActivity activity;

	OrderListCallback(MyOrderActivity activity, Context context, boolean showProgress)
	{
		// showProgress is passed through to RequestListener.
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		List orders = (List) ((Map) ((Response) result).getData()).get("orderList");
		// A missing list becomes an empty one, so neither orderList nor showOrders ever receives
		// null.
		activity.orderList = orders == null ? new ArrayList() : orders;
		activity.showOrders(activity.orderList);
	}
}
