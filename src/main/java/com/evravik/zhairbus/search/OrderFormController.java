/*
 * Holds the coach order form's state and connects its views. init copies the trip data from the
 * launching intent and calls refreshViews, which fills the screen and attaches the listeners.
 * Those listeners read and write the package-private fields here: ticketCount, ticketTypeId,
 * totalPrice, selectedIndex and mobile. Once the pay button's checks pass, submitOrder sends the
 * request and OrderSubmitCallback opens payment with the reply. init must run first, because every
 * view access goes through the activity it stores.
 */
package com.evravik.zhairbus.search;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.Map;

public class OrderFormController {
	
	
	private String sysDate;
	private String startCity;
	private String endCity;
	private String startStation;
	private String endStation;
	private String startTime;
	private String endTime;
	String mobile;
	private String startDate;
	private String endDate;
	private String ticketPrice;
	private String queryTime;
	private String sectionId;
	/**
	 * Passed unchanged to the payment screen by OrderSubmitCallback.
	 */
	String lockTime;
	/**
	 * The per-order ticket limit as a decimal string. It is parsed with Integer.valueOf, so it
	 * must be numeric.
	 */
	String ticketNum;
	String ticketTypeId;
	/**
	 * The lowest count the minus button can reach.
	 */
	int minTicketNum=1;
	CreateOrderActivity activity;
	/**
	 * The chosen number of tickets. It is sent as ticket_num and reset to 1 whenever the ticket
	 * type changes.
	 */
	int ticketCount=1;
	int childCount=0;
	/**
	 * The entry of tickets that the two-type toggle shows next. It starts at 1 because init
	 * already shows entry 0.
	 */
	int selectedIndex = 1;
	private final int enableMessageWhat = 1001;
	/**
	 * Handler's no-argument constructor binds to the Looper of the creating thread, so the
	 * controller must be built on a thread that has one.
	 */
	Handler handler = new ButtonEnableHandler(this);

	public void init(final CreateOrderActivity activity) {
		this.activity = activity;
		this.startCity = this.activity.getIntent().getStringExtra("startCity");
		this.endCity = this.activity.getIntent().getStringExtra("endCity");
		this.startStation = this.activity.getIntent().getStringExtra("startSta");
		this.endStation = this.activity.getIntent().getStringExtra("endSta");
		this.startTime = this.activity.getIntent().getStringExtra("startTime");
		this.endTime = this.activity.getIntent().getStringExtra("endTime");
		this.startDate = this.activity.getIntent().getStringExtra("startDate");
		// getStringExtra returns null for a missing key, so the endDate and dateq extras must be
		// present. Values shorter than 14 characters become "--".
		if (this.activity.getIntent().getStringExtra("endDate").toString()
				.length() >= 14) {
			this.endDate = this.activity.getIntent().getStringExtra("endDate")
					.substring(0, 11);
		} else {
			this.endDate = "--";
		}
		if (this.activity.getIntent().getStringExtra("dateq").toString()
				.length() >= 14) {
			// Keeps the three characters at indexes 11 to 13.
			this.queryTime = this.activity.getIntent().getStringExtra("dateq")
					.substring(11, 14);
		} else {
			this.queryTime = "--";
		}
		// A list of maps keyed by favourable_price, ticket_type_id and type_name. Its first entry
		// is the default type, so the list must not be empty.
		this.tickets = (ArrayList) this.activity.getIntent()
				.getSerializableExtra("tickInfoList");
		this.ticketPrice = ((Map) this.tickets.get(0)).get("favourable_price")
				.toString();
		this.ticketTypeId = ((Map) this.tickets.get(0)).get("ticket_type_id")
				.toString();
		this.sectionId = this.activity.getIntent().getStringExtra("sectionId");
		this.sysDate = this.activity.getIntent().getStringExtra("sysDate");
		this.lockTime = this.activity.getIntent().getStringExtra("lockTime");
		this.ticketNum = this.activity.getIntent().getStringExtra("ticket_num");
		// A limit of 0 lets the count fall to 0, which the pay button's check rejects while
		// childCount is also 0.
		if ((Integer.valueOf(this.ticketNum).intValue()) == 0) {
			this.minTicketNum = 0;
		}
		// The stored mobile is the default contact number and also part of the guide preference
		// key.
		this.mobile = UserApp.getInstance().getMobile();
		refreshViews();
	}

	private void refreshViews() {
		this.activity.cancelButton
				.setBackgroundResource(R.drawable.less_button_normal);
		this.activity.departureTimeView.setText(this.startDate);
		this.activity.routeView.setText(this.startCity + this.startStation + "-"
				+ this.endCity + this.endStation);
		this.activity.hiddenRouteView.setText(this.startCity + this.startStation
				+ "-" + this.endCity + this.endStation);
		// Overrides the plain start date set above, and clears the field if either the date or the
		// time is missing.
		if (this.startDate == null || this.startTime == null) {
			this.activity.departureTimeView.setText("");
		} else {
			this.activity.departureTimeView.setText(new StringBuilder(
					String.valueOf(this.startDate)).append(" ")
					.append(this.startTime).toString());
		}
		// The count buttons strip this 元 suffix again before parsing the price.
		this.activity.ticketPriceView.setText(String.valueOf(this.ticketPrice)
				+ "元");
		this.activity.ticketLimitView.setText("【一次最多购买" + this.ticketNum
				+ "张】");
		// The initial total is one ticket at the default price, formatted by String.valueOf rather
		// than the one-decimal pattern, so 12.25 shows as "12.25".
		float singlePrice = Float.valueOf(this.ticketPrice);
		this.activity.totalPriceView.setText(String.valueOf(singlePrice));
		// Only an 11-character trimmed mobile is prefilled, which matches the length
		// SubmitClickListener requires.
		if (this.mobile != null && this.mobile.trim().length() == 11) {
			this.activity.remarkInput.setText(this.mobile);
		}
		// 全票价显示为普通票，其他票型显示原名称
		if (((Map) this.tickets.get(0)).get("type_name").equals("全票价")) {
			this.activity.ticketTypeView.setText("普通票");
		} else {
			this.activity.ticketTypeView.setText(((Map) this.tickets.get(0)).get(
					"type_name").toString());
		}
		// The guide layout becomes visible only when there is more than one ticket type.
		if (this.tickets.size() > 1) {
			this.activity.bottomLayout.setVisibility(View.VISIBLE);
		}
		// The guide is hidden again only when isYinDaoShown is "false" and a non-empty
		// order+mobile preference already exists.
		if (UserApp.getInstance().getPref("isYinDaoShown", "") != null) {
			if (!UserApp.getInstance().getPref("isYinDaoShown", "").equals("")) {
				if (UserApp.getInstance().getPref("isYinDaoShown", "").equals(
						"false")) {
					// In this method, that preference is written only after this check. So the
					// check sees only a value saved on an earlier visit with the same number.
					if (UserApp.getInstance().getPref("order" + mobile, "") != null &&
							!UserApp.getInstance().getPref("order" + mobile, "").equals("")) {
						this.activity.bottomLayout.setVisibility(View.GONE);
					}
				}
			}
		}
		//以手机号码记录，更换手机号码后仍会显示引导
		UserApp.getInstance().setPref("order"+ mobile, mobile);
		
		
		// The guide listeners are always attached, so the guide can be dismissed even when the
		// other controls are not wired.
		this.activity.bottomLayout.setOnClickListener(new GuideDismissListener(this));
		this.activity.agreeCheckBox.setOnCheckedChangeListener(new GuideCheckListener(this));
		// isShown also checks the visibility of the view's ancestors. The back, type, count and
		// pay listeners are attached only when it returns false at this moment.
		if (!this.activity.bottomLayout.isShown()) {
			this.activity.backButton.setOnClickListener(new CloseClickListener2(this));
			this.activity.seatLayout.setOnClickListener(new TicketTypeToggleListener(this));
			this.activity.submitButton.setOnClickListener(new IncreaseCountListener(this));
			this.activity.cancelButton.setOnClickListener(new DecreaseCountListener(this));
			this.activity.payButton.setOnClickListener(new SubmitClickListener(this));
		}
	}

	/**
	 * Sends the create-order request for the chosen section, count, type and contact mobile. The
	 * reply goes to OrderSubmitCallback.
	 */
	final void submitOrder() {
		RequestListener listener = new OrderSubmitCallback(this, this.activity, "正在获取支付信息");
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),
				"CoachCreateOrderService", UserApp.getInstance().cityCode,
				UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);
		params.put("section_id", this.sectionId);
		// Only ticketCount is sent as the ticket count.
		params.put("ticket_num", String.valueOf(this.ticketCount));
		params.put("ticket_type_id", this.ticketTypeId);
		params.put("notice_mobiles", this.mobile);
		// 去掉时分秒
		params.put("date", this.sysDate.substring(0, "yyyy-MM-dd".length()));
		ApiRequest.send(params, listener);
	}

	/**
	 * The ticket types from the intent, read by the toggle, the type dialog and refreshViews.
	 */
	ArrayList tickets;
	/**
	 * Unit price times count, set by the count buttons. payTotal copies it for display.
	 */
	float totalPrice;
	float payTotal;

	/**
	 * Lists every ticket type in a dialog, binding each map's type_name to seatItem. Picking a row
	 * goes to TicketTypeClickListener, which applies the type and closes this same dialog.
	 */
	public void showTicketTypes(ArrayList data) {
		View view = this.activity.getLayoutInflater().inflate(R.layout.list, null);
		// The activity's itemList is replaced by this dialog's list, so the item listener set
		// below belongs to this dialog.
		this.activity.itemList = (ListView) view.findViewById(R.id.itemlist);
		final Dialog dialog = new Dialog(this.activity, R.style.dialog);
		dialog.setContentView(view);
		ImageButton button = (ImageButton) view.findViewById(R.id.btnfinish);
		 TextView titleView = (TextView) view.findViewById(R.id.content_textView);
		 titleView.setText("请选择票型");
		button.setOnClickListener(new DialogDismissListener(this, dialog));
		String[] fields = new String[] { "type_name" };
		int[] views = new int[] { R.id.seatItem };
		SimpleAdapter adapter = new SimpleAdapter(this.activity, data,
				R.layout.ticket_type_item, fields, views);
		this.activity.itemList.setAdapter(adapter);
		dialog.show();
		
		this.activity.itemList
		.setOnItemClickListener(new TicketTypeClickListener(this, dialog));
	}
}
