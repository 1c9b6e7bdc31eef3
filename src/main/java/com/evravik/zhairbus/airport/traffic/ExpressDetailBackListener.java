/*
 * Back-button handler for the express detail screen. A click finishes that activity.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class ExpressDetailBackListener implements View.OnClickListener {
	final AirportExpressDetailActivity activity;

	ExpressDetailBackListener(AirportExpressDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.finish();
	}
}
