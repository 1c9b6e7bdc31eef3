/*
 * Pulls cache invalidation instructions from the server and applies them locally. syncCache reads
 * the saved "lastCacheDate" and starts CacheSyncTask. The task calls fetchUpdates in the
 * background and passes the JSON result to handleResponse on the main thread. A reply with
 * RespCode "0000" lists entries: type 1 removes a row from AppCache's table, and type 3 clears or
 * drops a named table or wipes the image file cache. Afterwards latest_date plus one second is
 * saved, so the next sync starts after it.
 */
package com.evravik.core.cache;

import android.os.AsyncTask;

import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.autotraffic.common.helpers.ImageLoader;
import com.evravik.common.crypto.ByteEncoder;
import com.evravik.common.crypto.CipherUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheSyncService {

	private static CacheSyncService instance;
	private String serviceTag = "DataUpdateQueryService";

	public static CacheSyncService getInstance(){
		if(instance == null){
			instance = new CacheSyncService();
		}
		return instance;
	}

	/**
	 * Builds a GET URL with city values, a timestamp and the URL-encoded last date, signs it, and
	 * throws CtRuntimeException when the reply is not parseable JSON.
	 */
	private Object fetchUpdates(String lastDate) {
		String url = UserApp.getInstance().getBaseUrl()
				+ "services/servlet/simple?v="+UserApp.getInstance().cityAllName+"&dataType=json&auth="+UserApp.getInstance().cityCode;

		try {
			url += "";
			url += serviceTag;
			url += "";
			url += System.currentTimeMillis();
			url += "&latest_date=" + URLEncoder.encode(lastDate, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}
		// The MAC covers everything after the first '?', so it must be computed after every other
		// parameter has been appended.
		String params = url.substring(url.indexOf("?") + 1);

		String mac = ByteEncoder.encode(CipherUtil.computeMac(params.getBytes(), UserApp.getInstance().cityId));
		JSONObject response = parseJson(HttpHelper.get(url+ "&mac=" + mac));
		UserApp.logDebug("" + response);

		if (response == null) {
			throw new CtRuntimeException("未查询到任何信息");
		} else {
			return response;
		}
	}

	private void removeCacheEntry(String url, Map params) {
		if (url == null || url.length() < 1) {

			throw new CtRuntimeException("removeCache: url为NULL或空值");
		} else {

			String cacheName = extractCachePath(url);
			Map query;
			// Explicit params take precedence; if they are null or empty, the query string parsed
			// from the URL is used instead.
			if(params == null || params.size() == 0){
				query = parseParams(url);
			}else{
				query = params;
			}
			String action = extractAction(url);
			// Only the "remove" action is accepted; any other action, or a missing store, throws.
			if ("remove".equals(action)) {
				CacheStore store = UserApp.getInstance().getServiceProxy().getCacheStore();
				if (store == null) {
					throw new CtRuntimeException("");
				}
				// The store is asked to remove the entry only when it holds this cache name;
				// otherwise nothing happens.
				if (store.contains(cacheName)) {
					store.remove(cacheName, query);
				}
			} else {
				throw new CtRuntimeException("");
			}
		}
	}

	/**
	 * A JSONException anywhere stops the loop and also skips saving the new date, so the same
	 * window is queried again next time.
	 */
	private void handleResponse(JSONObject jo) {

		try {
			if ("0000".equals(jo.getString("RespCode"))) {
				JSONObject body = jo.getJSONObject("Body");
				String latestDate = body.getString("latest_date");
				JSONArray list = body.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject result = list.getJSONObject(i);
					int type = result.getInt("type");
					String tableKey = result.getString("");
					String cacheName = result.getString("param1");
					// param2 carries the type-3 command; the text "null" or an empty value means
					// there is no command.
					String str_expire_time = result.getString("param2");

					if (type == 1) {//删除缓存表中的某条记录
						// Removes the AppCache row identified by tableKey.
						removeCache(AppCache.getCacheName(), tableKey);
					} else if (type == 2) {
						//暂时没用到
					} else if (type == 3) {
						if (!"null".equals(str_expire_time) && str_expire_time.length() > 0) {
							if ("droptable=YES".equals(str_expire_time)) {
								//"tableKey/clear?droptable=YES"
								if("null".equals(cacheName) || cacheName.length() <= 0){
									// A "null" or empty param1 becomes null, which skips the drop
									// request below.
									cacheName = null;
								}
								if(cacheName != null){
									UserApp.getInstance().getService(cacheName + "/clear?droptable=YES");
								}
							} else if ("clearimage=YES".equals(str_expire_time)) {//删除图片缓存
								if("null".equals(cacheName) || cacheName.length() <= 0){
									cacheName = null;
								}
								FileCache fileCache = new FileCache(cacheName);
								String base = fileCache.getBasePath();
								// ImageLoader's shared in-memory map is replaced with an empty
								// synchronized map before the files under the cache base path are
								// deleted.
								ImageLoader.cache = Collections.synchronizedMap(new HashMap());
								fileCache.delete2(base, base);
							} else if ("cleartable=YES".equals(str_expire_time)) {
								if("null".equals(cacheName) || cacheName.length() <= 0){
									cacheName = null;
								}
								if(cacheName != null){
									UserApp.getInstance().getService(cacheName + "/clear");
								}
							}
						}
					}
					
				}
				
				if(!latestDate.toLowerCase().equals("null") && latestDate.length()>0){
					// Adds one second, e.g. "12:00:59" is saved as "12:01:00", so records at the
					// last seen time are not fetched again.
					Date d = ConvertUtils.parseDateWithFormat(latestDate,"yyyy-MM-dd HH:mm:ss");
				    d.setSeconds(d.getSeconds()+1);
                    //下次从该时间的下一秒开始查询
					UserApp.getInstance().setPref("lastCacheDate",ConvertUtils.formatDate(d,"yyyy-MM-dd HH:mm:ss"));
				}		
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private JSONObject parseJson(String jsonStr) {
		// Returns null on malformed input; fetchUpdates turns that null into an exception.
		JSONObject json = null;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private String extractCachePath(String url) {
		final String script_name = url;
		if (script_name.indexOf("//") < 0 && script_name.lastIndexOf("/") < 0) {
			throw new CtRuntimeException(
					"");
		}
		// Takes the text between the "//" and the last "/"; a segment shorter than two characters
		// throws.
		int begin_idx = script_name.indexOf("//") + 2;
		int end_idx = script_name.lastIndexOf("/");
		if (end_idx < begin_idx + 2) {
			throw new CtRuntimeException(
					"");
		}
		return script_name.substring(begin_idx, end_idx);
	}

	private Map parseParams(String url) {
		return HttpHelper.parseQuery(url);
	}

	private String extractAction(String url) {
		final String script_name = url;
		if (script_name.lastIndexOf("/") < 0 && script_name.indexOf("?") < 0) {
			throw new CtRuntimeException(
					"");
		}
		// For "app_cache_v2/remove" the last "/" is at index 12 and there is no '?', so the action
		// is "remove".
		int begin_idx = script_name.lastIndexOf("/") + 1;
		int end_idx = script_name.indexOf("?");
		String action;
		if (end_idx >= 0) {
			action = script_name.substring(begin_idx, end_idx);
		} else {
			action = script_name.substring(begin_idx);
		}
		return action;
	}

	public void removeCache(String cacheName, String tag) {
		String url = cacheName + "/remove";
		Map params = new HashMap();

		// The tag goes into params only when it is non-empty; otherwise params stay empty, and
		// removeCacheEntry parses the URL's own query instead.
		if (tag != null && tag.length() > 0) {
			params.put("", tag);
		}
		removeCacheEntry(url, params);
	}

	public void syncCache() {
		// On the first run the preference is missing, so latest_date is sent as an empty string.
		String lastDate = UserApp.getInstance().getPref("lastCacheDate", "");
		new CacheSyncTask(this).execute(lastDate);
	}

	// 后台查询更新，完成后在主线程处理结果
	private static class CacheSyncTask extends AsyncTask<String, Void, Object> {
		private final CacheSyncService service;

		CacheSyncTask(CacheSyncService service) {
			this.service = service;
		}

		@Override
		protected Object doInBackground(String... params) {
			try {
				// A CtRuntimeException becomes a null result, so onPostExecute does nothing for a
				// failed fetch.
				return service.fetchUpdates(params[0]);
			} catch (CtRuntimeException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread; results that are not JSON objects are ignored.
			if (result instanceof JSONObject) {
				service.handleResponse((JSONObject) result);
			}
		}
	}

}
