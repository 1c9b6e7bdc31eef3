/*
 * Plain field holder; the views are assigned after construction.
 */
package com.evravik.autotraffic.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one message row, kept as the row's tag.
 */
class MyMessageViewHolder
{
	final MyMessageActivity activity;
	TextView titleView;
	TextView timeView;
	RelativeLayout itemLayout;

	MyMessageViewHolder(MyMessageActivity activity)
	{
		this.activity = activity;
	}
}
