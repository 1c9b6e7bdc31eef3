/*
 * Adapts a list of message maps for a list view. Each row shows the title and a shortened create
 * time, with the title grey when read_status is 1 and near black otherwise. Clicking a row passes
 * that row's map to MyMessageItemClickListener. Rows are reused through a view holder stored as
 * the view's tag.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;

import java.util.List;
import java.util.Map;

public class MyMessageAdapter extends BaseAdapter
{
	final MyMessageActivity activity;
	MyMessageActivity activityContext;
	private LayoutInflater inflater;
	private List items;

	public MyMessageAdapter(MyMessageActivity activity, Context context, List result)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = result;
		// The context is cast to MyMessageActivity, so it must be one.
		this.activityContext = (MyMessageActivity) context;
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
		MyMessageViewHolder holder;
		// 当convertView==null时进行实例化，当不为空时直接走else
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.act_my_message_item, null);
			holder = new MyMessageViewHolder(activity);
			holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.message_item);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MyMessageViewHolder) convertView.getTag();
		}

		Map map = (Map) items.get(position);
		if (map.get("read_status") != null && map.get("read_status").equals("1"))
		{
			holder.titleView.setText((CharSequence) map.get("title"));
			holder.titleView.setTextColor(Color.parseColor("#ACACAC"));
		}
		else
		{
			holder.titleView.setText((CharSequence) map.get("title"));
			holder.titleView.setTextColor(Color.parseColor("#030303"));
		}

		String createTime = map.get("create_time").toString();
		// Takes a value laid out as yyyy-MM-ddTHH:mm:ss and keeps characters 0 to 9 and 11 to 15,
		// dropping the separator at index 10 and the seconds. The text therefore needs at least 16
		// characters.
		createTime = createTime.substring(0, 10) + " " + createTime.substring(11, 16);

		holder.timeView.setText(createTime);

		// A new listener is attached on every bind, so a recycled row never keeps the map of its
		// previous position.
		holder.itemLayout.setOnClickListener(new MyMessageItemClickListener(this, map));
		return convertView;
	}
}
