/*
 * Feeds every touch on the order list to the activity's gesture detector without consuming it.
 */
package com.evravik.zhairbus.account.order;

import android.view.MotionEvent;
import android.view.View;

class PullTouchListener implements View.OnTouchListener {

	final TaxiOrderListActivity activity;
	

	PullTouchListener(TaxiOrderListActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		activity.detector.onTouchEvent(motionevent);
		// Returning false lets the list still scroll and handle clicks itself.
		return false;
	}

}
