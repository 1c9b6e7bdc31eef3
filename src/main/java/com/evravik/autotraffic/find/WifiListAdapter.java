/*
 * Adapts a list of Wi-Fi entry maps to rows, reading the keys name, lockStatus and connectStatus.
 * Each row gets a lock icon set by lock status, and a highlighted, disabled look when
 * connectStatus equals the connected label. A row whose name contains any of the find manager's
 * SSID filters gets the filter background. Every row gets a click listener carrying its own map.
 */
package com.evravik.autotraffic.find;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class WifiListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Shared with the caller rather than copied. Elements must be Map<String,Object> with non-null
	 * lockStatus and connectStatus values.
	 */
	private List items;
	
	FindActivity activity;
	
	// 构造函数
	public WifiListAdapter(FindActivity activity, List data) {
		this.inflater = LayoutInflater.from(activity);
		this.items = data;
		this.activity = activity;
	}

	@Override
	public int getCount() { // 取列表大小
		return items.size();
	}

	@Override
	public Object getItem(int position) { // 取对象
		return items.get(position);
	}

	@Override
	public long getItemId(int position) { // 取ID
		return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 逐条处理结果
		if (convertView == null) {
			// Recycled rows are reused as they are, so every property below (background, colors,
			// enabled state, listener) is set on each call to avoid carrying over another row's
			// look.
			convertView = inflater.inflate(2130903065, null);
		}
				
		TextView wifiTitle = (TextView) convertView.findViewById(2131361974);
		TextView wifiSummary = (TextView) convertView.findViewById(2131361975);
		ImageView wifiLock = (ImageView) convertView.findViewById(2131361976);
		RelativeLayout wifiItemWrap = (RelativeLayout) convertView.findViewById(2131361973);
		
		Map<String,Object> wifiInfo = (Map<String,Object>) items.get(position); // 列表里的一条结果

		wifiTitle.setText((String) wifiInfo.get("name"));

		// A lockStatus of "0" marks an open network; every other value gets the locked icon.
		if (wifiInfo.get("lockStatus").equals("0"))
			wifiLock.setBackgroundResource(2130838054);
		else
			wifiLock.setBackgroundResource(2130838051);

		wifiSummary.setText(wifiInfo.get("connectStatus").toString());

		// 处理已连接WIFI
		if (wifiInfo.get("connectStatus").toString().equals("已连接")) {
			wifiItemWrap.setBackgroundResource(2130838050); // 在线WIFI，高亮显示
			wifiSummary.setTextColor(Color.parseColor("#ffffff"));
			wifiTitle.setTextColor(Color.parseColor("#ffffff"));
			
			if (wifiInfo.get("lockStatus").equals("0"))
				wifiLock.setBackgroundResource(2130838055);
			else
				wifiLock.setBackgroundResource(2130838052);
			// A disabled view does not run its click listener, so the already connected row cannot
			// be tapped to reconnect.
			wifiItemWrap.setEnabled(false);
		} else {
			wifiItemWrap.setBackgroundResource(2130837540);
			wifiSummary.setTextColor(Color.parseColor("#999999"));
			wifiTitle.setTextColor(Color.parseColor("#999999"));
			wifiItemWrap.setEnabled(true);
		}
		
		// Filter styling comes last, so it overrides the connected highlight and colors. Only the
		// first matching filter applies, and ssidFilters must be non-null here.
		for (int s = 0; s < activity.findManager.ssidFilters.length; s++) {
			// 处理过滤中的WIFI
			if (wifiInfo.get("name").toString().indexOf(activity.findManager.ssidFilters[s])>-1) {
				wifiItemWrap.setBackgroundResource(2130838053); // 过滤中的WIFI
				wifiSummary.setTextColor(Color.parseColor("#999999"));
				wifiTitle.setTextColor(Color.parseColor("#999999"));
				break;
			}
		}
		
		// 添加点击事件
		wifiItemWrap.setOnClickListener(new WifiItemClickListener(this, wifiInfo));
		return convertView;
	}
}
