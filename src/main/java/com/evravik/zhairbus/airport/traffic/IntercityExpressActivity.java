/*
 * Hosts the intercity express list. onCreate inflates its layout, binds a back button, list, two
 * image buttons and a container, then passes itself to an IntercityExpressController through
 * attach.
 */
package com.evravik.zhairbus.airport.traffic;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class IntercityExpressActivity extends BaseActivity {
	protected ImageButton backButton;
	protected ListView listView;
	protected ImageButton firstButton;
	protected ImageButton secondButton;
	protected RelativeLayout container;
	protected IntercityExpressController helper = new IntercityExpressController();
	private void bindViews() {
		this.backButton = ((ImageButton) findViewById(R.id.bus_stop_back));
		this.listView = ((ListView) findViewById(R.id.bus_stop_list));
		this.firstButton = ((ImageButton) findViewById(R.id.bus_stop_chengshi));
		this.secondButton = ((ImageButton) findViewById(R.id.bus_stop_juli));
		this.container = ((RelativeLayout) findViewById(R.id.airport_container));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_of_intercity_express_list);
		bindViews();
		// bindViews runs first so the view fields are set before the activity is handed to the
		// controller.
		helper.attach(this);
	}
}
