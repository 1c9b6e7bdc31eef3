/*
 * Keeps the offline-map city list for OfflineMapActivity. Each entry is a Map of area fields from
 * the server plus baidu_offline_map_* fields from the map SDK. init creates the map objects, then
 * either loads the cached city JSON or requests the list. applyOfflineCities fills SDK city ids
 * and sizes by province, and refreshUpdateInfo overlays download progress. The filtering flag
 * records whether the filtered list or the full sorted list is shown, so handleState, driven by
 * download updates, redraws the same view.
 */
package com.evravik.autotraffic.common.set;

import android.os.Handler;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.core.utils.JsonUtil;
import com.evravik.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCityManager {
	private AppCache cacheStore = new AppCache();
	/**
	 * Accumulates every city parsed from the cache and is never cleared, so each cache entry adds
	 * to the entries parsed before it.
	 */
	private List parsedCities = new ArrayList();

	OfflineMapActivity activity;
	protected final int mapType = 1;
	protected MKOfflineMap offlineMap;

	protected MapView mapView = null;
	protected MapController mapController = null;

	protected List cities = new ArrayList();
	protected List filteredCities = null;
	public HashMap cityIndex;

	/**
	 * True while the search results are shown; handleState reads it to redraw the same list after
	 * a progress change.
	 */
	protected boolean filtering;
	protected OfflineMapAdapter cityAdapter;
	protected OfflineMapAdapter sortedAdapter;

	/**
	 * Serves both as the request method name and as the cache key, which saveCities and init share
	 * along with the id "mainCity".
	 */
	protected String mti = "itravel-queryApply";
	final int resultOk = 1;
	Handler handler;

	public OfflineCityManager() {
		offlineMap = null;
		mapView = null;
		cityAdapter = null;
		sortedAdapter = null;
		filtering = false;
		filteredCities = null;
		handler = new OfflineMapHandler(this);
	}

	/**
	 * Zeroes the progress, size and status of one row but keeps its cityid and serversize, so the
	 * row can still be matched later. index must be a valid position in cities.
	 */
	private void resetItemStatus(int index) {
		Map m = (Map) cities.get(index);
		m.put("baidu_offline_map_ratio", String.valueOf(0));
		m.put("baidu_offline_map_size", String.valueOf(0));
		m.put("baidu_offline_map_status", String.valueOf(0));
		cities.set(index, m);
	}

	private void bindListeners() {
		activity.searchLayout.setOnClickListener(new SearchClickListener(this));
		activity.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Compares every city with every SDK update element by the string form of the city id; a city
	 * with no cityid never matches, because equals(null) is false. The maps are changed in place,
	 * so the set() call stores the same object back.
	 */
	private void refreshUpdateInfo() {
		ArrayList arrayUpdateInfo = offlineMap.getAllUpdateInfo();
		if (arrayUpdateInfo != null) {
			for (int i = 0; i < cities.size(); i++) {
				Map map = (Map) cities.get(i);
				Iterator iter = arrayUpdateInfo.iterator();
				while (iter.hasNext()) {
					MKOLUpdateElement element = (MKOLUpdateElement) iter.next();
					if (String.valueOf(element.cityID).equals(map.get("baidu_offline_map_cityid"))) {
						map.put("baidu_offline_map_cityid", String.valueOf(element.cityID));
						map.put("baidu_offline_map_ratio", String.valueOf(element.ratio));
						map.put("baidu_offline_map_serversize", String.valueOf(element.serversize));
						map.put("baidu_offline_map_size", String.valueOf(element.size));
						map.put("baidu_offline_map_status", String.valueOf(element.status));
						map.put("baidu_offline_map_update", String.valueOf(element.update));
						cities.set(i, map);
					}
				}
			}
		}
	}

	protected void applyOfflineCities() {
		// Used as a set of distinct province names, since only its keys are read.
		Map provinceMap = new HashMap();

		for (int i = 0; i < cities.size(); i++) {
			Map map = (Map) cities.get(i);
			provinceMap.put((String) map.get("p_name"), true);
		}
		ArrayList allCities = offlineMap.getOfflineCityList();
		ArrayList childs = null;

		if (allCities != null) {
			Iterator provinceIter = provinceMap.keySet().iterator();
            while (provinceIter.hasNext()) {
            	String provinceStr = (String) provinceIter.next();
                Iterator itAllCities = allCities.iterator();    
                while (itAllCities.hasNext()) {    
                    MKOLSearchRecord item = (MKOLSearchRecord) itAllCities.next();
                    // Picks the SDK record whose cityType is 1 and whose name equals the province;
                    // its childCities are then matched against the list.
                    if (item.cityType == 1 && item.cityName.equals(provinceStr)) {
                    	childs = item.childCities;
                    	break;
                    }
                }
                if (childs != null) {
        			for (int i = 0; i < cities.size(); i++) {
        				Map map = (Map) cities.get(i);
        				Iterator itChilds = childs.iterator();
        				while (itChilds.hasNext()) {
        	                MKOLSearchRecord child = (MKOLSearchRecord) itChilds.next();
        	                // A city whose 区域名称 equals a child record's name gets that record's id
        	                // and size, with progress reset to 0. The refreshUpdateInfo call
        	                // afterwards restores real progress, e.g. a city already at 45% is set
        	                // to 0 here and then back to 45.
        	                if (((String) map.get("区域名称")).equals(child.cityName)) {
        	                	map.put("baidu_offline_map_cityid", String.valueOf(child.cityID));
        	                	map.put("baidu_offline_map_ratio", String.valueOf(0));
        	                	map.put("baidu_offline_map_serversize", String.valueOf(child.size));
        	                	map.put("baidu_offline_map_size", String.valueOf(0));
        	                	map.put("baidu_offline_map_status", String.valueOf(0));
        	                	map.put("baidu_offline_map_update", String.valueOf(false));
        	                	cities.set(i, map);
        	                }
        				}
        			}
                }
            }
		}

		refreshUpdateInfo();
	}

	/**
	 * A msgType of 1 refreshes all rows from the SDK; any other value resets only the row at
	 * index, and a null index then fails on unboxing.
	 */
	public void handleState(int msgType, Integer index) {
		if (msgType == 1) {
			refreshUpdateInfo();
		} else {
			resetItemStatus(index);
		}
		if (filtering) {
			showCities(filteredCities);
		} else {
			sortAndShow(cities);
		}
	}

	/**
	 * The request uses only mti and the current city fields; the reply goes to CityListCallback
	 * along with this manager and the activity.
	 */
	public void requestCityList(int method, String mId) {
		UserApp userparm = UserApp.getInstance();
		RequestParams requestParams = new RequestParams(userparm.getBaseUrl(),
				mti, userparm.cityCode, userparm.cityAllName,
				userparm.cityId);

		ApiRequest.send(requestParams, new CityListCallback(this,
				activity, false));
	}

	/**
	 * activity must be assigned before bindListeners, which reads its search views, and the
	 * controller must exist before offlineMap.init uses it.
	 */
	public void init(OfflineMapActivity activity) {
        this.activity = activity;
		mapView = new MapView(activity);
		mapController = mapView.getController();
		// 定义离线地图
		offlineMap = new MKOfflineMap();
		// 离线地图初始化
		offlineMap.init(mapController, activity);

		bindListeners();
		
		// Without a network connection the pull-down spinner is stopped at once, but the cache is
		// still read below.
		if (!NetworkUtils.isConnected(activity)) {
			activity.pullDownView.notifyRefreshComplete();
		}
		List cacheList = cacheStore.getCacheList(mti, "mainCity");
		if (cacheList != null && cacheList.size() > 0) {
			for (int j = 0; j < cacheList.size(); j++) {
				Map cacheData = (Map) cacheList.get(j);
				try {
					// A cache entry without json_data ends init entirely, so the remaining entries
					// are skipped and nothing is shown.
					if (cacheData.get("json_data") == null) {
						return;
					}
					// getString throws JSONException when any listed key is missing. The catch
					// below then stops parsing that array, but the objects added before the
					// failure stay in parsedCities.
					JSONArray jsonArray = new JSONArray(ConvertUtils.toText(cacheData
							.get("json_data")));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject temp = jsonArray.getJSONObject(i);

						String area_id = temp.getString("area_id");
						String another_name = temp.getString("another_name");
						String letter = temp.getString("Letter");
						String areacode = temp.getString("区号");
						String shortname = temp.getString("简称");

						String y = temp.getString("y");
						String x = temp.getString("x");

						String showLevel = temp.getString("show_level");
						String baidu_code = temp.getString("baidu_code");
						String p_name = temp.getString("p_name");
						String area_name = temp.getString("区域名称");

						Map m = new HashMap();
						m.put("area_id", area_id);
						m.put("another_name", another_name);
						m.put("区号", areacode);
						m.put("简称", shortname);
						m.put("Letter", letter);
                        m.put("y", y);
                        m.put("x", x);
                        m.put("show_level", showLevel);
                        m.put("baidu_code", baidu_code);
						m.put("p_name", p_name);
						m.put("区域名称", area_name);
						parsedCities.add(m);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after every cache entry, including one that failed to parse, so the list
				// shown reflects everything accumulated so far.
				cities.clear();
				cities.addAll(parsedCities);
				
                applyOfflineCities();
    			sortAndShow(cities);
			}
		} else {
			requestCityList(1, "false");
		}
	}

	/**
	 * Matching is a case-insensitive prefix test on another_name: "bei" becomes "BEI" and matches
	 * "Beijing". A null or empty key returns to the full sorted list.
	 */
	protected void filterCities(String key) {
		if (key != null && key.length() > 0) {
			String k = key.toUpperCase();
			// The same list object is cleared and refilled rather than replaced, because
			// cityAdapter is built once around the first list it receives.
			if (filteredCities == null) {
				filteredCities = new ArrayList();
			} else {
				filteredCities.clear();
			}
			Iterator it = cities.iterator();
			while (it.hasNext()) {
				Map m = (Map) it.next();
				if (m.get("another_name") != null
						&& ((String) m.get("another_name")).toUpperCase()
								.startsWith(k)) {
					filteredCities.add(m);
				}
			}

			showCities(filteredCities);

		} else {
			sortAndShow(cities);
		}
	}

	/**
	 * The offline fields are updated on the maps shared with cities, so results show current
	 * progress. The adapter and its list are fixed on the first call, and later calls only notify
	 * it of changes.
	 */
	public void showCities(List list) {
        filtering = true;
		
        applyOfflineCities();
		if (cityAdapter == null) {
			cityAdapter = new OfflineMapAdapter(activity, list);
		}
		if (activity.listView.getAdapter() != cityAdapter) {
			activity.listView.setAdapter(cityAdapter);
		}
		cityAdapter.notifyDataSetChanged();
		activity.pullDownView.notifyRefreshComplete();
	}

	/**
	 * True only for a one-character string that is an ASCII letter; "Ab", "1" and null all give
	 * false.
	 */
	protected boolean isLetter(String s) {
		if (s != null && s.length() == 1) {
			char c = s.charAt(0);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the first non-blank character, upper-cased if it is an ASCII letter, else "#": "
	 * beijing" gives "B", "北京" gives "#", and null or blank gives "#".
	 */
	public String getLetter(String s) {
		String letter = "#";
		if (s == null) {
			letter = "#";
		} else if (s.trim().length() == 0) {
			letter = "#";
		} else {
			String temp = s.trim().substring(0, 1);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(temp).matches()) {
				letter = (temp).toUpperCase();
			} else {
				letter = "#";
			}
		}
		return letter;
	}

	/**
	 * Sorts the given list in place by its "Letter" field. As with showCities, sortedAdapter keeps
	 * whichever list it was first created with.
	 */
	protected void sortAndShow(List list) {
        filtering = false;
        
		applyOfflineCities();

		Collections.sort(list, new CityComparator(
				this, "Letter", false));
		if (sortedAdapter == null) {
			sortedAdapter = new OfflineMapAdapter(activity, list);
		}
		if (activity.listView.getAdapter() != sortedAdapter) {
			activity.listView.setAdapter(sortedAdapter);
		}
		sortedAdapter.notifyDataSetChanged();
		activity.pullDownView.notifyRefreshComplete();
	}

	/**
	 * Shows the list, then stores it as JSON under mti and "mainCity", stamped with the current
	 * time. Its size is taken from HttpHelper.lastResponseSize.
	 */
	public void saveCities(List list) {

		sortAndShow(list);
		
		Map m = new HashMap();
		m.put("mti", mti);
		m.put("id", "mainCity");
		m.put("cache_start_time", new Date().getTime());
		// one day in milliseconds
		m.put("cache_time", 86400000L);
		m.put("json_data", JsonUtil.toJson(list));
		m.put("data_len", HttpHelper.lastResponseSize);
		cacheStore.put(m);
	}
}
