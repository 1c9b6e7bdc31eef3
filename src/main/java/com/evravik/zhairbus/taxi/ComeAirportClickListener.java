/*
 * Click listener that starts the station pick for the come start point (picker type 1), which
 * reads the cached list or fetches it from the network.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

/**
 * 点击接机按钮后执行操作
 * 
 */
class ComeAirportClickListener implements View.OnClickListener {

	final CalltaxiController controller;

	/**
	 * Constructor.
	 * 
	 * @param controllerParam
	 */
	ComeAirportClickListener(final CalltaxiController controllerParam) {
		controller = controllerParam;
	}

	@Override
	public void onClick(final View v) {
		controller.queryStations(1);
	}
}
