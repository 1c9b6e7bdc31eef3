/*
 * Toggles one row's delete area.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

/**
 * A tap on a city row shows or hides its delete area.
 */
class MapItemClickListener implements View.OnClickListener {
	final OfflineMapAdapter adapter;
	private final OfflineMapHolder holder;

	MapItemClickListener(OfflineMapAdapter adapter, OfflineMapHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE, so each tap flips it.
		holder.deleteLayout.setVisibility(holder.deleteLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
