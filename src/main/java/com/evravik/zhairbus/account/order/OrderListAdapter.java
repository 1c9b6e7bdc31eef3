/*
 * Adapter that turns a list of order maps into rows of the order list. getView reuses rows through
 * OrderViewHolder, fills the time, status button and two address lines from each map's string
 * fields, and gives the row container an OrderItemClickListener. A click comes back to
 * loadOrderDetail, which sends a detail query. OrderQueryCallback handles the reply and uses this
 * adapter's activity to show messages or start screens.
 */
package com.evravik.zhairbus.account.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List orders;
	TaxiOrderListActivity activity;
	public OrderListAdapter(TaxiOrderListActivity activity,List orders){
		inflater = LayoutInflater.from(activity);
		this.orders = orders;
		this.activity = activity;
	}
	/**
	 * Builds a "queryCarOrderInf" request from the app's base URL and current city fields, adds
	 * the order id, turns caching off for it, and sends it with an OrderQueryCallback that shows a
	 * loading message while it waits.
	 */
	protected void loadOrderDetail(String orderId) {
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "queryCarOrderInf",
				UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);
		params.setCacheable(false);
		params.addParam("orderid", orderId);
		ApiRequest.send(params,
				new OrderQueryCallback(this, this.activity, "正努力加载订单详情..."));
	}
	
	@Override
	public int getCount()
	{
		return orders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return orders.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OrderViewHolder holder;
		// A null convertView means a new row: inflate it, look its views up once and keep them in
		// the tag. A recycled row gets its holder back from the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.view_of_order_item, null);
			holder = new OrderViewHolder(this);
			holder.container = ((RelativeLayout) convertView
					.findViewById(R.id.order_container));
			holder.primaryText = ((TextView) convertView
					.findViewById(R.id.order_address));
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.add_order_calltime));
			holder.labelText = ((TextView) convertView
					.findViewById(R.id.order_text));
			holder.secondaryText = ((TextView) convertView
					.findViewById(R.id.order_from));
			holder.actionButton = ((Button) convertView
					.findViewById(R.id.order_status));
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		if (orders.size() != 0) {
			Map orderObject = (Map)orders.get(position);
			String callAddress = (String)orderObject.get("call_address");
			String callTime = (String)orderObject.get("call_time");
			String toAddress = (String)orderObject.get("to_address");
			String callStatus = (String)orderObject.get("call_status");
			String orderType = (String)orderObject.get("order_type");
			// Only the first 16 characters of call_time are shown: a 19-character value is cut to
			// 16, and a shorter one is shown whole. The value must not be null, since its length
			// is read.
			if (callTime.length()>16)
			{
				holder.timeText.setText(callTime.substring(0, 16));
			}else{
				holder.timeText.setText(callTime);
			}
			// Status "1" gives the waiting style and label, "2" gives success, and "3" or "4" give
			// failure. Any other value leaves the button as the recycled row last had it.
			if ("1".equals(callStatus)) {
				holder.actionButton.setBackgroundResource(R.drawable.allbtn_waitorder_bg);
				holder.actionButton.setText("等待中");
			} else if ("2".equals(callStatus)) {
				holder.actionButton.setBackgroundResource(R.drawable.allbtn_success_bg);
				holder.actionButton.setText("成功");
			} else if (("3".equals(callStatus)) || ("4".equals(callStatus))) {
				holder.actionButton.setBackgroundResource(R.drawable.allbtn_failed_bg);
				holder.actionButton.setText("失败");
			}
			// Order type "1" shows call_address first and to_address second. Type "2" swaps them
			// and uses the other label. Any other type leaves these three views unchanged.
			if ("1".equals(orderType)) {
				holder.labelText.setText("目的地：");
				holder.primaryText.setText(callAddress);
				holder.secondaryText.setText(toAddress);
			} else if ("2".equals(orderType)) {
				holder.labelText.setText("出发地：");
				holder.primaryText.setText(toAddress);
				holder.secondaryText.setText(callAddress);
			}
			// A new listener on every bind ties the click to the order now shown, not to the one a
			// recycled row held before.
			holder.container.setOnClickListener(new OrderItemClickListener(this, orderObject));
	    }
		return convertView;
	}
	
}
