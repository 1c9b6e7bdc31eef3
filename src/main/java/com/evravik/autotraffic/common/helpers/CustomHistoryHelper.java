/*
 * Shows recent query history for a QueryHistoryHelper subclass, either as text links or as a list.
 * init binds the history container and list from the activity. getHistoryQueries fills histQueries
 * from a service call, and refreshHistoryList shows or hides the container and renders the
 * records. List rendering maps each record to memo and name texts by service type, sizes the list
 * to its content, and wires click and long-click listeners that work on the same record list.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.autotraffic.common.historyRecord.RecallCallback;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomHistoryHelper extends
		QueryHistoryHelper
{
	private ListView historyQueryList;
	
	@Override
	public void init(Activity theAct, RecallCallback recallEvt)
	{
		this.theAct = theAct;
		// Either view may be absent from the layout; refreshHistoryList checks both for null
		// before use.
		this.historyLayout = (RelativeLayout)this.theAct.findViewById(R.id.history_layout);//历史记录组件
		this.historyQueryList = (ListView)this.theAct.findViewById(R.id.history_list);//历史记录列表
		this.recallEvt = recallEvt;
	}
	
	/**
	 * 显示最近查询历史记录
	 */
	@Override
	public void refreshHistoryList(List hist)
	{
		// An empty history hides the container.
		if(hist.size() > 0 && historyLayout != null)
		{
			historyLayout.setVisibility(View.VISIBLE);
			
			// The inherited text-link view takes priority over the list view when both exist.
			if (this.historyQueryContent != null)
			{
				showTextLink(this.historyQueryContent, hist); //显示文本方式
			}
			else if(this.historyQueryList != null)
			{
				showHistList(this.historyQueryList, hist); //显示列表方式
			}
		}
		else
		{
			if(historyLayout != null)
			{
				historyLayout.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * 列表方式显示
	 * @param historyQueryList
	 * @param hist
	 */
	private void showHistList(ListView historyQueryList, final List hist)
	{
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		
		for(int i=0;i< hist.size();i++)
		{
			Map<String,Object> map = new HashMap<String,Object>();
			
			HistoryRecord r =(HistoryRecord)hist.get(i);

			// A bus line record titled 12 running from A to B shows memo "12 (A-B)". Bus change
			// and station records show only the title, and any other type shows the current city
			// name as memo and the title as name.
			if("SERVES_BUS_LINE".equals(r.getServiceType()))
			{
				map.put("memo", r.getTitle() + " ("+r.getStartStation() + "-" + r.getEndStation()+")");
				map.put("name", "");
			}			
			else if("SERVES_BUS_CHANGE".equals(r.getServiceType()))
			{
				map.put("memo", r.getTitle());
				map.put("name", "");
			}
			else if("SERVES_BUS_STATION".equals(r.getServiceType()))
			{
				map.put("memo", r.getTitle());
				map.put("name", "");
			}
			else 
			{
				map.put("memo", UserApp.getInstance().getCityName());
				map.put("name", r.getTitle());
			}
			
			data.add(map);
		}
		
		SimpleAdapter simpleAdapter = new SimpleAdapter(historyQueryList.getContext(),
				data,
				R.layout.history_list_item,				
				new String[]{"memo", "name"}, //Map中的key
				new int[]{R.id.history_memo, R.id.history_name});//ID
		
		historyQueryList.setAdapter(simpleAdapter);
		
		// This must follow setAdapter because it measures rows taken from the adapter.
		ActivityViewHelper.fitListViewHeight(historyQueryList);
				
		//用户点击事件
		historyQueryList.setOnItemClickListener(new HistoryItemClickListener(this));
		
		//长按事件
		historyQueryList.setOnItemLongClickListener(new HistoryLongClickListener(this,hist));
		
	}
	
	@Override
	public void getHistoryQueries()
	{
		// The list is cleared first, so a failed or non-list response leaves no history.
		this.histQueries.clear();
		
		String cityCode = UserApp.getInstance().getCityCode();
				
		// Train-number history is requested without a city code, and every other type is scoped to
		// the current city.
		String url = HistoryRecord.buildQueryUrl("common_query_history", "SERVES_TRAIN_NUMBER".equals(this.histType) ? null : cityCode, maxCount);
		
		// The history type is appended URL-encoded as param9.
		url += "&param9=" + HttpHelper.encodeUtf8(this.histType);
		
		Object result = UserApp.getInstance().getService(url);
		// Only a List result is converted, with one HistoryRecord loaded per map.
		if(result instanceof List<?>)
		{
			List<Map<String,Object>> records = JsonUtil.toList(result);
			for (Map<String,Object> r : records)
			{
				HistoryRecord hist = new HistoryRecord();
				hist.load(r);
				this.histQueries.add(hist);
		
			}
		}
	}
	
}
