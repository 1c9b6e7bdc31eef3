/*
 * Drives an order payment screen. init copies the order details from the launching intent and
 * formats the refund deadline, then updateViews fills the activity's views and attaches the click
 * listeners. Those listeners share this helper's state: the pay-way listeners write payWay, and
 * proceed passes it to the pay callback. The back button and onKeyEvent both open the same exit
 * dialog. init must run before any listener or proceed, since they all dereference activity;
 * queryOrderInfo separately asks the server for an order's details.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

public class OrderPayHelper {
	
	/**
	 * Copied from intent extras in init; startCity and endCity fall back to empty strings when
	 * absent, and the others can stay null.
	 */
	private String startCity, endCity, startStation, endStation, startTime,
	arriveTime, ticketNum, mobile, startDate, ticketMoneys,payWays, payMoney, ticketType;
	/**
	 * lockTime fills the minutes slot of the notice text; serviceName comes from the mti extra and
	 * is handed to the pay callback.
	 */
	public String orderNo, lockTime, lockedTime, serviceName;
	/**
	 * The last pay request, sent again by the retry buttons.
	 */
	RequestParams params;
	/**
	 * Null until init; every view access in this class and in its listeners goes through it.
	 */
	public OrderPayActivity activity = null;
	/**
	 * Starts as "1" and is changed only by the pay-way listeners; proceed reads it at send time,
	 * so the last option clicked before sending decides the way.
	 */
	public String payWay = "1";
	protected boolean dialogShown = false;
	/**
	 * Stays empty unless init finds a refundTime extra.
	 */
	private String refundTimeText = "";
	private String refundMoney = "";
	
	/**
	 * A back-key down sets this and the matching up clears it, so an up with no preceding down
	 * opens no dialog.
	 */
	protected boolean keyDownPending = false;
	
	/**
	 * The what code that DelayClickHandler checks before re-enabling the pay button.
	 */
	final int enableClickWhat = 1001;
	/**
	 * Built together with the helper, so the Handler binds to the looper of the thread that
	 * constructs this object.
	 */
	Handler delayHandler = new DelayClickHandler(this);
	
	private void updateViews() {
		
		// Longer start times keep only their first 16 characters; for example, a 19-character
		// value keeps characters 0 to 15.
		if(startTime.length() > 16){
			activity.startTimeView.setText(startTime.substring(0, 16));
		}else{
			activity.startTimeView.setText(startTime);
		}
		activity.routeView.setText(startCity + startStation + "-" + endCity
				+ endStation);
		activity.ticketInfoView.setText(ticketType + ticketNum + "张");
		activity.payMoneyView.setText(payMoney + "元");
		
		// An empty refundTimeText, left when no refundTime extra was given, leaves that slot of
		// the notice blank.
		activity.noticeView.setText("1.订单确定支付后信息不可修改，系统将保留订单" + lockTime
				+ "分钟，请及时支付；\n2.如您需要取消订单，请在“待付款订单”中进行取消操作；\n3.退票需在当前班次发车" + refundTimeText + "之前在线“申请退款”，逾期不予退票，退票需收取" + refundMoney + "的手续费。");
		// When there are no pay ways, the pay button is disabled and the option views keep
		// whatever visibility they already had.
		if( (payWays == null)||(payWays.equals("")) )
		{
			activity.payButton.setEnabled(false);
		}
		else
		{	if( payWays.equals("1"))
				{
					// "1" on its own shows only the first option, and "5" on its own only the
					// second. Any other value without a comma changes no visibility.
					activity.firstPayWayButton.setVisibility(View.VISIBLE);
					activity.firstPayWayItem.setVisibility(View.VISIBLE);
					activity.secondPayWayButton.setVisibility(View.GONE);
					activity.secondPayWayItem.setVisibility(View.GONE);
				}
			else if(payWays.equals("5"))
				{
					activity.firstPayWayButton.setVisibility(View.GONE);
					activity.firstPayWayItem.setVisibility(View.GONE);
					activity.secondPayWayButton.setVisibility(View.VISIBLE);
					activity.secondPayWayItem.setVisibility(View.VISIBLE);
				}
			else if(payWays.contains(","))
			 	{
					// Only the first two entries are compared. For example, "1,5" or "5,1" shows
					// both options, "1,3" shows only the first, "3,5" or "5,3" shows only the
					// second, and a pair with neither code changes nothing.
					String [] payway=payWays.split(",");
					if( (payway[0].equals("1"))&&(payway[1].equals("5")) )
						{
						     activity.firstPayWayButton.setVisibility(View.VISIBLE);
						     activity.secondPayWayButton.setVisibility(View.VISIBLE);
						     activity.firstPayWayItem.setVisibility(View.VISIBLE);
						     activity.secondPayWayItem.setVisibility(View.VISIBLE);
						}
					else if( (payway[0].equals("5"))&&(payway[1].equals("1")) )
					{
						  activity.firstPayWayButton.setVisibility(View.VISIBLE);
						  activity.secondPayWayButton.setVisibility(View.VISIBLE);
						  activity.firstPayWayItem.setVisibility(View.VISIBLE);
						  activity.secondPayWayItem.setVisibility(View.VISIBLE);
					}
					else if((((payway[0].equals("1"))&&(!payway[1].equals("5")))) || (((payway[1].equals("1"))&&(!payway[0].equals("5")))))
					{
						activity.firstPayWayButton.setVisibility(View.VISIBLE);
                        activity.secondPayWayButton.setVisibility(View.GONE);
                        activity.firstPayWayItem.setVisibility(View.VISIBLE);
                        activity.secondPayWayItem.setVisibility(View.GONE);
					}
					else if((((!payway[0].equals("1"))&&(payway[1].equals("5")))) || (((!payway[1].equals("1"))&&(payway[0].equals("5")))))
					{
						activity.firstPayWayButton.setVisibility(View.GONE);
                        activity.secondPayWayButton.setVisibility(View.VISIBLE);
                        activity.firstPayWayItem.setVisibility(View.GONE);
                        activity.secondPayWayItem.setVisibility(View.VISIBLE);
					}
					
			     }
		}

		// The listeners are attached whatever is visible. The first option's button and item both
		// select "1"; the second option's button and item both select "5".
		activity.firstPayWayButton.setOnClickListener(new SelectFirstPayWayListener(this));

		activity.secondPayWayButton.setOnClickListener(new SelectSecondPayWayListener(this));

		activity.firstPayWayItem.setOnClickListener(new ResetPayWayListener(this));
		activity.secondPayWayItem.setOnClickListener(new SelectFourthPayWayListener(this));

		activity.backButton.setOnClickListener(new BackClickListener(this));

		activity.payButton.setOnClickListener(new PayButtonClickListener(this));
	}

	
	/**
	 * The back button and the back key both end here. Only the positive button acts, through
	 * ExitConfirmListener; the negative button has no listener.
	 */
	final void showExitDialog() {
		UserApp.getAlertBuilder((Context) activity).setTitle("温馨提示").setMessage("尚未完成支付，确定要退出吗？")
		.setPositiveButton("确定", new ExitConfirmListener(this))
		.setNegativeButton("取消", null).show();
	}
	
	
	/**
	 * Must be called with a started activity whose intent carries the order extras. It finishes by
	 * calling updateViews, so the views see the converted values.
	 */
	public void init(OrderPayActivity activity) {
		this.activity = activity;

		if (this.activity.getIntent().getStringExtra("startCity") != null) {
			startCity = this.activity.getIntent().getStringExtra("startCity");
		} else {
			startCity = "";
		}
		if (this.activity.getIntent().getStringExtra("endCity") != null) {
			endCity = this.activity.getIntent().getStringExtra("endCity");
		} else {
			endCity = "";
		}
		startStation = this.activity.getIntent().getStringExtra("startSta");
		endStation = this.activity.getIntent().getStringExtra("endSta");
		startTime = this.activity.getIntent().getStringExtra("startTime");
		arriveTime = this.activity.getIntent().getStringExtra("arriveTime");
		ticketNum = this.activity.getIntent().getStringExtra("ticketNum");
		mobile = this.activity.getIntent().getStringExtra("mobile");
		orderNo = this.activity.getIntent().getStringExtra("orderNo");
		startDate = this.activity.getIntent().getStringExtra("startDate");
		ticketMoneys = this.activity.getIntent().getStringExtra("ticketMoneys");
		lockTime = this.activity.getIntent().getStringExtra("lockTime");
		lockedTime = this.activity.getIntent().getStringExtra("lockedTime");
		payMoney = activity.getIntent().getStringExtra("payMoney");
		ticketType = this.activity.getIntent().getStringExtra("ticketType");
		String refundTime = this.activity.getIntent().getStringExtra("refundTime");	// 允许的最短退票时间 分钟
		refundMoney = this.activity.getIntent().getStringExtra("refundMoney");	// 退票手续费
		// Maps the two price labels to ticket labels; any other value is shown unchanged.
		if ("学生价".equals(ticketType)) {
			ticketType = "学生票";
		}else if ("全票价".equals(ticketType)) {
			ticketType = "普通票";
		}
		// A missing payWays extra is treated as "1,5", which shows both options.
		if (this.activity.getIntent().getStringExtra("payWays") != null) {
			payWays = this.activity.getIntent().getStringExtra("payWays");
		} else {
			payWays = "1,5";
		}
		serviceName = this.activity.getIntent().getStringExtra("mti");

		// refundTime is given in minutes. For example, 90 gives 90/60 = 1 and 90%60 = 30, so
		// 1小时30分钟; 120 gives 2小时; and 45 stays 45分钟.
		if (refundTime != null) {
			
			int mins = Integer.parseInt(refundTime);
			
			if(mins >= 60){
				
				if(mins%60 == 0){
					refundTimeText = mins/60 + "小时";
				}else{
					refundTimeText = mins/60 + "小时" + mins%60 + "分钟";
				}
			}else{
				refundTimeText = mins + "分钟";
			}
		}
		
		updateViews();

	}

	/**
	 * Builds a queryOrderInf request for the current city. The result goes to QueryOrderCallback
	 * together with this helper, the activity and the order number.
	 */
	protected void queryOrderInfo(String orderNo) {
		RequestParams params = new RequestParams(UserApp.getInstance()
				.getBaseUrl(), "queryOrderInf",
				UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
		// 86400000 ms is 24 hours.
		params.setCacheTime(86400000L);
		params.addParam("orderNo", orderNo);
		ApiRequest.send(params, new QueryOrderCallback(this, activity, orderNo));
	}

	/**
	 * Sends the pay request; OrderPayCallback opens the way that payWay names.
	 */
	void proceed(RequestParams params) {
		ApiRequest.send(params, new OrderPayCallback(activity, activity, serviceName, payWay));
	}
	
	/**
	 * 处理按键事件，返回键按下并抬起后弹出退出确认框
	 * @param event 按键事件
	 * @return 返回键事件返回true，其余返回false
	 */
	protected boolean onKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only back-key down and up are consumed. Repeated downs from holding the key just set
			// the flag again, so a release still opens one dialog.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				keyDownPending = true;
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (keyDownPending) {
					keyDownPending = false;
					showExitDialog();
				}
				return true;
			}
		}
		// Other keys, and back actions other than down or up, return false so the caller handles
		// them.
		return false;
	}
}
