package com.evravik.zhairbus.airport.traffic;

import android.view.View;

/**
 * Closes the express detail screen.
 */
class ExpressDetailBackListener implements View.OnClickListener {
	final AirportExpressDetailActivity activity;

	ExpressDetailBackListener(AirportExpressDetailActivity paramAirportExpressDetailActivity) {
		this.activity = paramAirportExpressDetailActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.finish();
	}
}
