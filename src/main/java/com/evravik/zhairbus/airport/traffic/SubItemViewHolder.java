/*
 * Holds the label, name and number views of one sub-item row and keeps a reference to its
 * CityExpressAdapter.
 */
package com.evravik.zhairbus.airport.traffic;

import android.widget.TextView;

public class SubItemViewHolder {
	TextView labelView;
	TextView nameView;
	TextView numberView;
	final CityExpressAdapter parent;

	public SubItemViewHolder(CityExpressAdapter parent) {
		this.parent = parent;
	}
}
