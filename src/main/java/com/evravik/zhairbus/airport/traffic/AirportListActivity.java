/*
 * Lists airports passed in through the intent's "airportList" extra, shown by AirportListAdapter
 * in the bound ListView, with a back button listener. Each time the screen resumes it clears the
 * "airport_id" preference.
 */
package com.evravik.zhairbus.airport.traffic;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.List;

public class AirportListActivity extends BaseActivity {
	protected ImageButton backButton;
	protected ListView listView;
	protected List airportList = new ArrayList();
	protected AirportListAdapter adapter = null;
	protected String serviceName = "AirportAirService";
	private void bindViews() {
		this.backButton = ((ImageButton) findViewById(R.id.bus_stop_back));
		this.listView = ((ListView) findViewById(R.id.bus_stop_list));
	}

	private void setupListeners() {
		this.backButton.setOnClickListener(new AirportListBackClickListener(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_of_bus_stop_list);
		bindViews();
		setupListeners();
		Bundle extras = getIntent().getExtras();
		// Without extras the list stays empty and no adapter is set on the ListView.
		if (extras != null) {
			airportList = (List) extras.getSerializable("airportList");
			adapter = new AirportListAdapter(this, airportList);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The taxi and light rail screens read this preference to pick the airport to load. It is
		// reset to null on every resume of this list.
		UserApp.getInstance().setPref("airport_id", null);
	}
}
