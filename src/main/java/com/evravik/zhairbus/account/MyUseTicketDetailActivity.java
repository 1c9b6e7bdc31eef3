/*
 * Detail screen for a single ticket. Its layout has a header, text fields for the ticket's name,
 * type, validity, price, status, code and route, buttons for refund, use and taking the ticket, a
 * QR area, detail and route containers, and a bottom bar inside a scroll view. initViews binds all
 * of these to protected fields, and then UseTicketDetailPresenter is given the activity so it can
 * fill them. On each resume the presenter refreshes the screen when the ticket has changed.
 */
package com.evravik.zhairbus.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class MyUseTicketDetailActivity extends BaseActivity {

	protected TextView titleView;
	protected ImageButton backButton;
	protected ImageButton moreButton;
	protected Button actionButton;

	protected TextView ticketNameView;
	protected TextView ticketTypeView;
	protected TextView validDateView;
	protected TextView ticketPriceView;
	protected TextView ticketStatusView;
	protected TextView ticketCodeView;
	protected TextView ticketRouteView;

	protected TextView ticketNoticeView;

	protected LinearLayout ticketInfoLayout;

	protected Button refundButton;
	protected Button useButton;
	protected LinearLayout qrLayout;

	protected LinearLayout detailLayout;
	protected LinearLayout routeLayout;

	protected RelativeLayout bottomBar;

	protected ScrollView scrollView;

	UseTicketDetailPresenter detailHelper = new UseTicketDetailPresenter();

	/**
	 * Only binds views and sets no content. Each field name matches a view in
	 * activity_my_use_ticket_detail, and ticketCodeView is bound to the order_number view.
	 */
	private void initViews() {

		this.titleView = (TextView) findViewById(R.id.title);
		this.backButton = (ImageButton) findViewById(R.id.back_button);
		this.moreButton = (ImageButton) findViewById(R.id.right_button);
		this.actionButton = (Button) findViewById(R.id.take_ticket_btn);

		this.ticketNameView = (TextView) findViewById(R.id.ticket_name);
		this.ticketTypeView = (TextView) findViewById(R.id.ticket_type);
		this.validDateView = (TextView) findViewById(R.id.ticket_valid_date);
		this.ticketPriceView = (TextView) findViewById(R.id.ticket_price);
		this.ticketStatusView = (TextView) findViewById(R.id.ticket_status);
		this.ticketCodeView = (TextView) findViewById(R.id.order_number);
		this.ticketRouteView = (TextView) findViewById(R.id.ticket_route);
		this.ticketInfoLayout = (LinearLayout) findViewById(R.id.order_part);
		// The refund and use buttons, the QR box and the scroll view are only bound here; their
		// listeners and visibility are left to the presenter.
		this.refundButton = (Button) findViewById(R.id.refund_btn);
		this.useButton = (Button) findViewById(R.id.ljbo_use_btn);
		this.qrLayout = (LinearLayout) findViewById(R.id.qr_box);
		this.scrollView = (ScrollView) findViewById(R.id.detail_scroll);
		this.ticketNoticeView = (TextView) findViewById(R.id.ticket_notice);
		this.detailLayout = (LinearLayout) findViewById(R.id.item_detail_view);
		this.routeLayout = (LinearLayout) findViewById(R.id.order_route);

		this.bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_use_ticket_detail);

		initViews();

		// Must come after initViews, because the presenter receives this activity with every view
		// field already set.
		detailHelper.init(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs after super.onResume on every return, so a refund or use done on another screen
		// shows up when the user comes back.
		detailHelper.refreshIfChanged();

	}

}
