/*
 * Screen for booking an airport car, with one panel for the "come" trip and one for the "go" trip,
 * each with place, time and address rows and a confirm button. The activity only finds the views.
 * CalltaxiController reads and writes them through these package-private fields, binds every click
 * listener, receives activity results and refreshes dates and saved stations on each resume.
 */
package com.evravik.zhairbus.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * Activity to call for taxi.
 *
 */
public class CalltaxiActivity extends BaseActivity {

	/**
	 * Clickable rows; CalltaxiController.bindListeners attaches their listeners.
	 */
	RelativeLayout comeStartLayout,
	goEndLayout,
	comeTimeLayout,
	goTimeLayout,
	comeAddressLayout,
	goAddressLayout;

	/**
	 * The controller fills these texts from station picks, saved prefs, returned addresses and the
	 * date wheel.
	 */
	TextView comeStartText,
	goEndText,
	goAddressText,
	comeAddressText,
	comeDateText,
	goDateText;

	Button comeConfirmButton,
	goConfirmButton;

	ScrollView comeScrollView,
	goScrollView;

	/**
	 * Tab headers whose arrow and text views TabSwitchListener and the other tab listener toggle.
	 */
	RelativeLayout comeTab,
	goTab;

	ImageView comeTabArrow,
	goTabArrow;

	TextView comeTabText,
	goTabText;
	/**
	 * Created along with the activity, but every controller method that uses activity must wait
	 * until init hands this activity over.
	 */
	CalltaxiController controller = new CalltaxiController();

	/**
	 * Initialize components.
	 */
	private void initViews() {

		comeStartLayout = (RelativeLayout) this
				.findViewById(R.id.comeStartLayout);
		goEndLayout = (RelativeLayout) this.findViewById(R.id.goEndLayout);
		comeTimeLayout = (RelativeLayout) this
				.findViewById(R.id.comeTimeLayout);
		goTimeLayout = (RelativeLayout) this.findViewById(R.id.goTimeLayout);
		comeAddressLayout = (RelativeLayout) this
				.findViewById(R.id.comeAddressLayout);
		goAddressLayout = (RelativeLayout) this
				.findViewById(R.id.goAddressLayout);

		comeStartText = (TextView) this.findViewById(R.id.comeStartText);
		goEndText = (TextView) this.findViewById(R.id.goEndText);
		goAddressText = (TextView) this.findViewById(R.id.goAddressText);
		comeAddressText = (TextView) this.findViewById(R.id.comeAddressText);

		comeDateText = (TextView) this.findViewById(R.id.comeDateText);
		goDateText = (TextView) this.findViewById(R.id.goDateText);

		comeConfirmButton = (Button) this.findViewById(R.id.comeConfirmButton);
		goConfirmButton = (Button) this.findViewById(R.id.goConfirmButton);

		comeScrollView = (ScrollView) this.findViewById(R.id.comeScrollView);
		goScrollView = (ScrollView) this.findViewById(R.id.goScrollView);

		comeTab = (RelativeLayout) this.findViewById(R.id.comeTab);
		goTab = (RelativeLayout) this.findViewById(R.id.goTab);

		comeTabArrow = (ImageView) this.findViewById(R.id.comeTabArrow);
		goTabArrow = (ImageView) this.findViewById(R.id.goTabArrow);

		comeTabText = (TextView) this.findViewById(R.id.comeTabText);
		goTabText = (TextView) this.findViewById(R.id.goTabText);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwarded so the controller can show addresses returned under request codes 101 and 201.
		controller.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, and the views found before controller.init
		// binds listeners to them; otherwise those calls get null views.
		this.setContentView(R.layout.activity_taxi_calltaxi);
		isBackAct = false;
		initViews();
		controller.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs each time the screen returns to the front, resetting both dates and reloading the
		// saved come and go stations.
		controller.refreshViews();
	}
}
