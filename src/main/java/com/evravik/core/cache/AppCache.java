/*
 * Keeps a local cache table that is reached through UserApp service calls whose paths start with
 * the cache name, using the get, put, init and remove actions. Reads look a row up by id and mti.
 * getCacheList also checks the first row's start time and lifetime against the clock, and removes
 * the entry once it has expired. put always runs init first, so the table exists before the write.
 * getDataLength adds up data_len over every row.
 */
package com.evravik.core.cache;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppCache {
	/**
	 * Every service path below is built from this name plus an action, e.g.
	 * "app_cache_v2/get?id=...&mti=...".
	 */
	private static String cacheName = "app_cache_v2";
	
	public static String getCacheName(){
		return cacheName;
	}
	
	public static void remove(Map params){
		String getUrl = getCacheName()+"/remove";
		UserApp.getInstance().callService(getUrl, params);		
	}
	
	/**获取缓存信息，缓存已过期时删除并返回null
	 * @param mti 条件串
	 * @param cacheId 缓存id
	 */
	public List getCacheList(String mti,String cacheId){
		// Returns null when the service result is not a List or has no rows; otherwise the list of
		// rows.
		String uri = getCacheName()+"/get?id="+cacheId+"&mti="+mti;
		Object result = UserApp.getInstance().getService(uri);
		
		List list = null;
		if(result instanceof List){
			list = JsonUtil.toList(result);
			if(list != null && list.size() > 0){
                Map m = (Map)list.get(0);
                Long current = new Date().getTime();
                // Both timing fields are parsed as long milliseconds; e.g. start 1000, cache_time
                // 500, now 1600 gives 600 > 500, so the entry is expired.
                Long createTime = Long.parseLong(m.get("cache_start_time").toString());
                Long expireTime = Long.parseLong(m.get("cache_time").toString());
             //如果过期则删除
                if (current-createTime>expireTime) {
                	Map p = new HashMap();
    				p.put("id", cacheId);
    				p.put("mti", mti);
    				// The stale row is removed before null is returned, so the next lookup does
    				// not find it again.
    				remove(p);
					list =null ;
				}
            } else {
            	list = null;
            }
		}
		return list;
	}
	
	/**获取hash值
	 * @param mti 条件串
	 * @param cacheId 缓存id
	 */
	public String getHash(String mti,String cacheId){
		String uri = getCacheName()+"/get?id="+cacheId+"&mti="+mti;
		Object result = UserApp.getInstance().getService(uri);
		
		// Falls back to "" rather than null when no row is found.
		String hash = "";
		if(result instanceof List){
			List list = JsonUtil.toList(result);
			if(list != null && list.size() > 0){
				hash = (String) ((Map)list.get(0)).get("hash");
			}
		}
		return hash;
	}
	
	//缓存表是否存在，没有则新建
	public void init(){
		// The table is created only when the feature is not yet registered; each column is sent as
		// a name=type pair in the init query.
		if(!UserApp.getInstance().hasFeature(getCacheName())){
			String getUrl = getCacheName()+"/init?";
			String tablekeys = "id=s";
			tablekeys += "&mti=s";
			tablekeys += "&json_data=s";
			tablekeys += "&blob_val=b";
			tablekeys += "&expire_time=d";
			tablekeys += "&cache_start_time=s";
			tablekeys += "&cache_time=s";
			tablekeys += "&data_len=i";
			tablekeys += "&hash=s";
			getUrl += tablekeys;
			
			UserApp.getInstance().getService(getUrl);
		}
	}
	
	public void put(Map params){
		// Runs init before writing so the put always targets an existing table.
		init();
		
		String getUrl = getCacheName()+"/put";
		UserApp.getInstance().callService(getUrl, params);
	}
	
	public int getDataLength(){
		// No id or mti is given, so every row in the table is read.
		String uri = getCacheName()+"/get";
		Object result = UserApp.getInstance().getService(uri);
		int length = 0;
		if(result instanceof List){
			List list = JsonUtil.toList(result);
			if(list != null && list.size() > 0){
				Iterator iter = list.iterator();
				while(iter.hasNext()){
					Map m = (Map)iter.next();
					try{
						// A row whose data_len is missing or not numeric is skipped; the rest
						// still count.
						length += Long.parseLong(m.get("data_len").toString());
					}catch(Exception e){
					}
				}
			}
		}
		return length;
	}
}
