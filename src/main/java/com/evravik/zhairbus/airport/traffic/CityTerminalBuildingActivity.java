/*
 * Shows terminal buildings. onCreate inflates the layout, binds the back button and container,
 * then lets TerminalListController fill the container from the intent.
 */
package com.evravik.zhairbus.airport.traffic;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class CityTerminalBuildingActivity extends BaseActivity {
	protected ImageButton backButton;
	protected LinearLayout container;
	protected TerminalListController helper = new TerminalListController();
	private void bindViews()
	{
		this.backButton = ((ImageButton)findViewById(R.id.bus_stop_back));
		this.container = (LinearLayout)findViewById(R.id.traffic_container);
	}
	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_of_traffic_terminal_building);
		bindViews();
		// populate sets the back button's listener and adds views to the container, so both must
		// be bound before this call.
		helper.populate(this);
	}

}
