/*
 * Plain field holder for an order row; the three text views and the layout are set after
 * construction.
 */
package com.evravik.autotraffic.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one order row, kept as the row's tag.
 */
class MyOrderViewHolder
{
	final MyOrderActivity activity;
	TextView routeView;
	TextView startTimeView;
	TextView statusView;
	RelativeLayout itemLayout;

	MyOrderViewHolder(MyOrderActivity activity)
	{
		this.activity = activity;
	}
}
