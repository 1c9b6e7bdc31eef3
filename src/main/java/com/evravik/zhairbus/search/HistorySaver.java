/*
 * Stores a search-history map as one JSON cache record keyed by historyMti, which
 * SearchResultPresenter.saveHistory later reads back with the same mti.
 */
package com.evravik.zhairbus.search;

import com.evravik.core.cache.AppCache;
import com.evravik.core.utils.JsonUtil;
import com.evravik.zhairbus.main.MyApp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HistorySaver {
	
	public void setActivity(SearchResultActivity activity) {
		this.activity = activity;
	}
	/**
	 * 历史记录查询
	 */
	protected String historyMti = "queryShiftSTSHis";
	/**
	 * 保存历史信息
	 */
	@SuppressWarnings("unchecked")
	protected void saveHistory(Object data){
		/// 添加到最近记录中去
		AppCache cache = new AppCache();
		
		String json = JsonUtil.toJson(data);
		MyApp.log("历史记录数据：" + json);
		Map<String, Object> request = new HashMap<String, Object>();
        request.put("mti", historyMti);
        request.put("id", "");
        request.put("cache_start_time", new Date().getTime());
        // Ten years in milliseconds: the int product 315,360,000 fits in an int before the long
        // literal widens the result to 315,360,000,000.
        request.put("cache_time", 10 * 365 * 24 * 3600 * 1000l); /// 缓存十年
        request.put("json_data", json);
        request.put("data_len", 0);
        cache.put(request);
	}
	public SearchResultActivity activity;
	
}
