/*
 * Screen for one taxi order. onCreate finds every view, then hands the activity to
 * OrderDetailFiller, which fills the order fields and passes waiting or failed orders to
 * OrderStatusHelper and accepted ones to DriverInfoController. Those helpers and the click
 * listeners reach the views through the protected fields here, so initViews must run before
 * bindView.
 */
package com.evravik.zhairbus.account.order;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 订单详情
 */
public class TaxiOrderDetailActivity extends BaseActivity {

	// 标题
	protected TextView titleText;
	/**
	 * Gets its listener from OrderDetailFiller, which makes it close the screen.
	 */
	protected ImageButton backButton;

	// 等待
	protected LinearLayout waitingLayout;
	/**
	 * Shows the remaining wait as "mm : ss". OrderStatusHelper sets its first value and
	 * WaitCountDownTimer updates it on each tick.
	 */
	protected TextView countdownText;

	// 重新提交
	protected LinearLayout resubmitLayout;
	/**
	 * Shared by cancel and resubmit, since OrderStatusHelper resets its text and listener when the
	 * wait ends.
	 */
	protected Button actionButton;

	// 订单状态
	protected LinearLayout statusLayout;
	protected TextView orderIdText;
	protected TextView statusText;
	protected TextView addressText;
	protected TextView callTimeText;
	protected TextView addressLabelText;
	protected TextView otherAddressText;

	// 接受订单
	protected LinearLayout driverLayout;
	protected TextView carPlateText;
	protected TextView driverPhoneText;
	protected Button callDriverButton;

	protected TextView distanceText;
	/**
	 * Shown while the route search and the price request run, and hidden by RouteSearchListener
	 * and PriceCallback.
	 */
	protected ProgressBar loadingBar;
	protected TextView priceText;
	/**
	 * The helpers read orderInfo, dataMap and callStatus from this object after bindView.
	 */
	OrderDetailFiller presenter = new OrderDetailFiller();

	private void initViews() {

		titleText = (TextView) findViewById(R.id.txtTitle);
		backButton = (ImageButton) findViewById(R.id.buttonBack);
		waitingLayout = (LinearLayout) findViewById(R.id.waitingLayout);
		countdownText = (TextView) findViewById(R.id.countDownTxt);
		resubmitLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		actionButton = (Button) findViewById(R.id.bottomBtn);
		statusLayout = (LinearLayout) findViewById(R.id.statusLayout);
		driverLayout = (LinearLayout) findViewById(R.id.driverlayout);
		callDriverButton = (Button) findViewById(R.id.callPhone);
		orderIdText = (TextView) findViewById(R.id.order_id_text);
		statusText = (TextView) findViewById(R.id.status_text);
		addressText = (TextView) findViewById(R.id.address);
		callTimeText = (TextView) findViewById(R.id.call_time);
		addressLabelText = (TextView) findViewById(R.id.address_text);
		otherAddressText = (TextView) findViewById(R.id.to_address_text);
		carPlateText = (TextView) findViewById(R.id.car_plate);
		driverPhoneText = (TextView) findViewById(R.id.driver_mobile);
		distanceText = (TextView) findViewById(R.id.distance_txt);
		loadingBar = (ProgressBar) findViewById(R.id.loading_progress);
		priceText = (TextView) findViewById(R.id.price_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById searches it.
		setContentView(R.layout.taxi_order_detail);
		initViews();
		presenter.bindView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.refresh();
	}
}
