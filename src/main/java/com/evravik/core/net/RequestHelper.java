/*
 * Builds the request URL from RequestParams: a fixed servlet path, the mti, auth, v and t values,
 * each parameter URL-encoded and, when a MAC key is set, a MAC over the query. buildSignString
 * rebuilds that URL and strips the per-call parts to make a stable cache key, and signature and
 * hashKey are the two keys RequestTask caches replies under. send starts a RequestTask, and
 * cacheResponse stores a reply in AppCache. showThrowable is shared static state, set from a
 * request's params here and read by RequestTask.
 */
package com.evravik.core.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.evravik.common.crypto.ByteEncoder;
import com.evravik.common.crypto.CipherUtil;
import com.evravik.core.cache.AppCache;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.JsonUtil;

public class RequestHelper {
	/**
	 * Static, so a SHOW_THROWABLE value given by one request stays in force for later requests
	 * until another request sets it.
	 */
	static boolean showThrowable = true;

	/**
	 * 拼接请求URL字符串
	 */
	public static String buildUrl(RequestParams request) {
		StringBuilder sb = new StringBuilder();

		sb.append(request.getBaseUrl());
		sb.append("services/servlet/simple?dataType=json&mti=").append(
				request.getMti());
		sb.append("&auth=").append(request.getAuth());
		sb.append("&v=").append(request.getVersion());
		// t differs on every call, which is why buildSignString drops it from the cache key.
		sb.append("&t=").append(System.currentTimeMillis());
		String key;
		String value;
		Object valueTemp;
		Map<String, Object> params = request.getParams();
		// The flag is taken out of the caller's map, so it never reaches the URL, and building the
		// same request again keeps the current value.
		if (params.get("SHOW_THROWABLE") != null) {
			showThrowable = (Boolean) params.get("SHOW_THROWABLE");
			params.remove("SHOW_THROWABLE");
		}

		// Parameters follow the map's iteration order, and a null value becomes an empty "key=".
		for (Iterator<String> it = params.keySet().iterator(); it.hasNext();) {
			key = it.next();
			valueTemp = params.get(key);
			value = "";
			if (valueTemp != null) {
				value = valueTemp.toString();
			}

			sb.append("&").append(key).append("="); //计算MAC时赋空值的参数也需要加入

			value = CommonUtils.urlEncode(value, "utf-8");
			sb.append(value);
		}

		// 此MAC值加密不需要utf-8编码
		if (!CommonUtils.isEmpty(request.getMacKey())) {
			// The MAC covers everything after '?', from dataType through the last parameter, as
			// already URL-encoded.
			String query = sb
					.substring(sb.indexOf("?") + 1);
			String mac = ByteEncoder.toHex(
					CipherUtil.computeMac(query.getBytes(),
							request.getMacKey()));
			sb.append("&mac=").append(mac);
		}

		return sb.toString();
	}

	public static void execute2(RequestParams requestParams,
			RequestCallback callback) {
		// A new task each time, since one AsyncTask instance can be executed only once.
		RequestTask requestTask = new RequestTask(requestParams, callback);
		requestTask.execute(requestParams);
	}

	public static void send(RequestParams requestParams, RequestCallback callback) {
		execute2(requestParams, callback);
	}

	/** The key that a reply is cached under. */
	public static String signature(RequestParams request) {
		return buildSignString(request);
	}

	/** The key of the reply kept with its hash (see RequestTask). */
	public static String hashKey(RequestParams request) {
		// The signature with "hash" appended, the same string RequestTask builds by hand.
		return buildSignString(request) + "hash";
	}

	/**
	 * 从请求对象提取缓存key拼接工具方法
	 */
	public static String buildSignString(final RequestParams request) {
		String cacheKey = null;
		String requestUrl;
		requestUrl = buildUrl(request);
		if (requestUrl != null && requestUrl.length() != 0) {
			// Everything after "://" up to the next '/' is the domain, e.g.
			// "host:8080/services/..." gives "host:8080".
			String url = requestUrl.substring(requestUrl.indexOf("://") + 3);
			String domain = url.substring(0, url.indexOf("/"));
			Map<String, Object> params = CommonUtils.parseUrlParams(requestUrl);

			// Dropping t, hash and mac keeps the key the same across calls that differ only in
			// timestamp, hash or MAC.
			if (params.get("t") != null) {
				params.remove("t");
			}
			if (params.get("hash") != null) {
				params.remove("hash");
			}
			if (params.get("mac") != null) {
				params.remove("mac");
			}
			List<Map.Entry<String, Object>> mappingList = new ArrayList<Map.Entry<String, Object>>(
					params.entrySet());
			// 按key升序
			Collections.sort(mappingList, new ParamComparator());

			StringBuilder sb = new StringBuilder();
			sb.append(domain).append(",");
			Object value;
			// Each pair is written as the key immediately followed by its decoded value, e.g.
			// mti=A1 gives "mtiA1,".
			for (Map.Entry<String, Object> mapping : mappingList) {
				value = mapping.getValue();
				sb.append(mapping.getKey()).append(
						HttpHelper.decodeUtf8(value.toString()))
						.append(",");
			}

			if (request.getExtraKey() != null && request.getExtraKey().length() > 0) {
				sb.append(request.getExtraKey()).append(",");
			}
			// Cuts the trailing comma; the domain and its comma are always present, so there is
			// one to cut.
			cacheKey = sb.substring(0, sb.length() - 1);
		}
		return cacheKey;
	}

	/**
	 * 缓存响应数据
	 */
	static void cacheResponse(RequestParams request, Response result,
			String requestUrl) {
		AppCache cache = new AppCache();
		Map<String, Object> cacheParams = new HashMap<String, Object>();
		cacheParams.put("mti", request.getMti());
		cacheParams.put("id", requestUrl);
		cacheParams.put("cache_start_time", new Date().getTime());
		cacheParams.put("cache_time", request.getCacheTime());
		cacheParams
				.put("json_data", JsonUtil.toJson(result.getData()));
		// Size of the last response HttpHelper fetched, a static value shared by all requests.
		cacheParams.put("data_len", HttpHelper.lastResponseSize);
		cacheParams.put("hash", result.getHash());
		cache.put(cacheParams);
	}

}
