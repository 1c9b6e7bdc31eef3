/*
 * Adapts a list of order maps for a list view. Each row shows the route as the start and arrival
 * stations joined by a dash, the start time and a status label. Clicking a row passes that row's
 * map to MyOrderItemClickListener. Rows are reused through a view holder kept in the view's tag.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;

import java.util.List;
import java.util.Map;

public class MyOrderAdapter extends BaseAdapter
{
	final MyOrderActivity activity;
	MyOrderActivity activityContext;
	private LayoutInflater inflater;
	private List items;

	public MyOrderAdapter(MyOrderActivity activity, Context context, List result)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = result;
		// The context is cast to MyOrderActivity, so it must be one.
		this.activityContext = (MyOrderActivity) context;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int arg0)
	{
		return arg0;
	}

	@SuppressWarnings("rawtypes")
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyOrderViewHolder holder;
		// 当convertView==null时进行实例化，当不为空时直接走else
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.act_order_list_item, null);
			holder = new MyOrderViewHolder(activity);
			holder.routeView = (TextView) convertView.findViewById(R.id.order_route);
			holder.startTimeView = (TextView) convertView.findViewById(R.id.order_start_time);
			holder.statusView = (TextView) convertView.findViewById(R.id.order_status);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.order_item);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MyOrderViewHolder) convertView.getTag();
		}

		Map map = (Map) items.get(position);
		String startStation = (String) map.get("start_station");
		String arriveStation = (String) map.get("arrive_station");
		// A missing station appears as the word null; a row with only start_station A shows
		// A-null.
		String route = startStation + "-" + arriveStation;
		holder.routeView.setText(route);
		holder.startTimeView.setText((CharSequence) map.get("start_time"));

		// order_status codes 0 to 7 and 9 map to Chinese labels, so 2 shows 待支付. Code 8 and any
		// other value show an empty label.
		String statusStr = (String) map.get("order_status");
		if (statusStr.equals("0"))
		{
			statusStr = "已下单";
		}
		else if (statusStr.equals("1"))
		{
			statusStr = "已支付";
		}
		else if (statusStr.equals("2"))
		{
			statusStr = "待支付";
		}
		else if (statusStr.equals("3"))
		{
			statusStr = "退单";
		}
		else if (statusStr.equals("4"))
		{
			statusStr = "人工退款";
		}
		else if (statusStr.equals("5"))
		{
			statusStr = "支付失败";
		}
		else if (statusStr.equals("6"))
		{
			statusStr = "确认支付";
		}
		else if (statusStr.equals("7"))
		{
			statusStr = "自动退款";
		}
		else if (statusStr.equals("9"))
		{
			statusStr = "已退单";
		}
		else
		{
			statusStr = "";
		}
		holder.statusView.setText(statusStr);
		// The listener is rebuilt on every bind, so a recycled row always opens its current order.
		holder.itemLayout.setOnClickListener(new MyOrderItemClickListener(this, map));
		return convertView;
	}
}
