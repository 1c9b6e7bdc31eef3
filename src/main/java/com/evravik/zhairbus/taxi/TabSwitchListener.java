/*
 * Switches the booking screen to the go panel: hides the come panel and arrow, shows the go ones
 * and changes both tab text colors.
 */
package com.evravik.zhairbus.taxi;

import android.graphics.Color;
import android.view.View;

/**
 * Listener that handles switch of calltaxi tab.
 * 
 */
class TabSwitchListener implements View.OnClickListener {

	final CalltaxiController controller;

	/**
	 * Constructor.
	 * 
	 * @param controllerParam
	 */
	TabSwitchListener(final CalltaxiController controllerParam) {
		controller = controllerParam;
	}

	@Override
	public void onClick(final View v) {

		// GONE takes the come panel out of the layout, while INVISIBLE on the arrow keeps its
		// space so the tab header does not shift.
		controller.activity.comeScrollView.setVisibility(View.GONE);
		controller.activity.goScrollView.setVisibility(View.VISIBLE);

		controller.activity.comeTabArrow.setVisibility(View.INVISIBLE);
		controller.activity.goTabArrow.setVisibility(View.VISIBLE);

		controller.activity.comeTabText.setTextColor(Color.parseColor("#323232"));
		controller.activity.goTabText.setTextColor(Color.parseColor("#29a6e6"));
	}
}
