/*
 * Touch listener that shares the list's events with the activity's detector.
 */
package com.evravik.autotraffic.common.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the screen's gesture detector see the list's touches (a fling to the right goes back); the
 * list still scrolls.
 */
class OrderListTouchListener implements View.OnTouchListener
{
	final MyOrderActivity activity;

	OrderListTouchListener(MyOrderActivity activity)
	{
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		activity.detector.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the list's own scrolling and taps still
		// happen.
		return false;
	}
}
