/*
 * Refresh button handler that hands the work to the find manager's enableWifiIfNeeded.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final FindManager finder;
	RefreshClickListener(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void onClick(View v) {
		finder.enableWifiIfNeeded();
	}
}
