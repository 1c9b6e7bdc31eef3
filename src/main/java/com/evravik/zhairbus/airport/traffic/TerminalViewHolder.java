/*
 * Holds the name, phone and address views of one terminal row, with the call button, and keeps a
 * reference to its TerminalAdapter.
 */
package com.evravik.zhairbus.airport.traffic;

import android.widget.ImageView;
import android.widget.TextView;

public class TerminalViewHolder {
	TextView addressLabel;
	TextView addressView;
	ImageView callButton;
	TextView nameView;
	TextView phoneLabel;
	TextView phoneView;
	final TerminalAdapter adapter;

	public TerminalViewHolder(TerminalAdapter adapter) {
		this.adapter = adapter;
	}

}
