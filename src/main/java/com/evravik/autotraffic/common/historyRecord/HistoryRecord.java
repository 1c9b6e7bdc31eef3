/*
 * Maps one saved query to and from a row of the local history table: load reads a row map, save
 * writes it under getKey, and delete removes by the same key. buildQueryUrl creates the table on
 * first use, so save calls it before writing. The city code is filled from the current city only
 * when saving with none set.
 */
package com.evravik.autotraffic.common.historyRecord;

import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * One saved query, kept in the local table common_query_history through the app's ServiceProxy.
 * Columns: id (the key), param1 service type, param2 title, param3 start station, param4 end
 * station, param8 city code, param9 query type.
 */
public class HistoryRecord {
	public String queryType;
	private String serviceType;
	private String title;
	private String startStation;
	private String endStation;
	private String cityCode;

	/**
	 * The get request for the records of a city (all cities for null), creating the table first.
	 * The local table answers every match, so max is not applied.
	 */
	public static String buildQueryUrl(String table, String cityCode, int max) {
		// Init runs only while UserApp doesn't report the table as a feature; its column list must
		// match the keys that load and save use.
		if (!UserApp.getInstance().hasFeature(table)) {
			UserApp.getInstance().getService(table + "/init?id=s&param1=s&param2=s&param3=s&param4=s&param8=s&param9=s");
		}
		// Example: table "t" with city "c" gives "t/get?param8=c"; a null city gives "t/get?".
		return table + "/get?" + (cityCode == null ? "" : "param8=" + cityCode);
	}

	public void load(Map row) {
		// Absent keys read as null; present values must be Strings or the casts throw.
		serviceType = (String) row.get("param1");
		title = (String) row.get("param2");
		startStation = (String) row.get("param3");
		endStation = (String) row.get("param4");
		cityCode = (String) row.get("param8");
		queryType = (String) row.get("param9");
	}

	public void save() {
		// A missing city is filled from the current city and kept in the field for later saves.
		if (cityCode == null) {
			cityCode = UserApp.getInstance().getCityCode();
		}
		Map row = new HashMap();
		row.put("id", getKey());
		row.put("param1", serviceType);
		row.put("param2", title);
		row.put("param3", startStation);
		row.put("param4", endStation);
		row.put("param8", cityCode);
		row.put("param9", queryType);
		// Called only so the table exists before the put; the returned url is ignored.
		buildQueryUrl(QueryHistoryHelper.TABLE_COMMON_QUERY_HISTORY, null, 0);
		UserApp.getInstance().callService(QueryHistoryHelper.TABLE_COMMON_QUERY_HISTORY + "/put", row);
	}

	public void delete() {
		Map where = new HashMap();
		where.put("id", getKey());
		UserApp.getInstance().callService(QueryHistoryHelper.TABLE_COMMON_QUERY_HISTORY + "/remove", where);
	}

	public String getKey() {
		// The city code is not part of the key, so records differing only in city share one id;
		// null parts become "null", e.g. "q|s|t|null|null".
		return queryType + "|" + serviceType + "|" + title + "|" + startStation + "|" + endStation;
	}

	public String getDisplayText() {
		// With no start station only the title shows; otherwise e.g. "T (A-B)".
		return startStation == null ? title : title + " (" + startStation + "-" + endStation + ")";
	}

	public String getTitle() {
		return title;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getStartStation() {
		return startStation;
	}

	public String getEndStation() {
		return endStation;
	}
}
