/*
 * Search page for picking a place, with a keyword box, clear and search buttons, a result list, a
 * loading bar and an empty-state icon. The views are found in onCreate before
 * PlaceSearchController.init receives the activity, and each onResume calls the controller's
 * release method.
 */
package com.evravik.zhairbus.taxi;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 叫车搜索地点页面
 * 
 */
public class CalltaxiSearchPlaceActivity extends BaseActivity {

	ListView resultList;

	ImageButton backButton, clearButton, searchButton;

	EditText keywordEdit;

	ProgressBar loadingBar;

	ImageView emptyIcon;

	/**
	 * Created along with the activity, but it only receives the activity in init, after the views
	 * have been found.
	 */
	PlaceSearchController placeController = new PlaceSearchController();

	/**
	 * Initialize components.
	 */
	private void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.backButton);
		resultList = (ListView) this.findViewById(R.id.resultList);
		clearButton = (ImageButton) this.findViewById(R.id.clearButton);
		keywordEdit = (EditText) this.findViewById(R.id.keywordEdit);
		loadingBar = (ProgressBar) this.findViewById(R.id.loadingBar);
		emptyIcon = (ImageView) this.findViewById(R.id.emptyIcon);
		searchButton = (ImageButton) this.findViewById(R.id.searchButton);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before initViews so that findViewById returns these views.
		this.setContentView(R.layout.activity_taxi_calltaxi_seach_place);
		initViews();
		placeController.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		placeController.release();
	}

}
