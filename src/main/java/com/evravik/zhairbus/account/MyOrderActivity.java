/*
 * Shows the user's orders in a pull-to-refresh list run by OrderListController. The activity gets
 * the list from PullDownView, sets up scrolling and touch handling, and passes itself to the
 * controller. A pull reloads the orders, and each resume refreshes them when they have changed.
 * Load-more and item clicks are accepted but do nothing.
 */
package com.evravik.zhairbus.account;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class MyOrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnPullDownListener {

	protected ListView orderList;
	protected RelativeLayout emptyLayout;
	protected ImageButton backButton;
	protected TextView titleView;
	protected PullDownView pullDownView;

	protected OrderListController orderHelper = new OrderListController();

	@SuppressLint("NewApi")
	private void initViews() {

		pullDownView = (PullDownView) findViewById(R.id.order_list_box);
		// Turns automatic load-more off, which matches the empty onLoadMore.
		pullDownView.setAutoLoadMore(false, 1);
		pullDownView.setOnPullDownListener(this);

		// The list lives inside PullDownView, so the list settings and listeners below apply to
		// that inner list.
		orderList = pullDownView.getListView();

		orderList.setDivider(null);
		// A zero cache color hint makes it transparent, so the list background stays visible while
		// scrolling.
		orderList.setCacheColorHint(0);
		orderList.setFastScrollEnabled(true);
		orderList.setFadingEdgeLength(1);
		orderList.setFocusableInTouchMode(true);
		orderList.setScrollingCacheEnabled(false);
		orderList.setOnItemClickListener(this);
		// setOverScrollMode appeared in API level 9, so the check keeps older devices from calling
		// a method they lack.
		if (Build.VERSION.SDK_INT > 8) {
			orderList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		titleView = (TextView) findViewById(R.id.title);

		emptyLayout = (RelativeLayout) findViewById(R.id.header);

		backButton = (ImageButton) findViewById(R.id.back_button);

		orderList.setOnTouchListener(new OrderListTouchListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		initViews();

		// Called after initViews so the controller sees every bound view, including the inner list
		// and the pull view.
		orderHelper.attach(this);

	}

	@Override
	public void onRefresh() {
		this.orderHelper.reload();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		// Checks for changes before super.onResume, so a changed list reloads while the screen is
		// coming back.
		orderHelper.refreshIfChanged();

		super.onResume();

	}

}
