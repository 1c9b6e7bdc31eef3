/*
 * Holds the views of one order row. They are found once when the row is inflated and come back
 * through the row's tag when it is recycled.
 */
package com.evravik.zhairbus.account.order;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderViewHolder {
	Button actionButton;
	RelativeLayout container;
	TextView labelText;
	TextView primaryText;
	TextView secondaryText;
	TextView timeText;
	final OrderListAdapter adapter;

	public OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
