/*
 * Holds everything one request needs. The five identity values are fixed at construction.
 * Parameters, the cache key suffix and the cache settings are set afterwards through several
 * interchangeable names, which all end in put, setCacheKey, setCacheable or setCacheTime.
 */
package com.evravik.core.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of the app's service: where it goes, which service (mti), the city it is made for and
 * the key of its MAC, and its parameters in the order they were put. The request layer caches the
 * reply unless told not to; the extra key is added to the cache key only.
 */
public class RequestParams {

	private final String baseUrl;
	private final String mti;
	private final String auth;
	private final String version;
	private final String macKey;
	/**
	 * LinkedHashMap keeps the order of first insertion; putting an existing key again replaces its
	 * value but keeps its original place.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	/**
	 * Null until setTag or setCacheKey is called.
	 */
	private String extraKey;
	private boolean cache = true;
	private long cacheTime = 0;

	public RequestParams(String baseUrl, String mti, String auth, String version, String macKey) {
		this.baseUrl = baseUrl;
		this.mti = mti;
		this.auth = auth;
		this.version = version;
		this.macKey = macKey;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getMti() {
		return mti;
	}

	public String getAuth() {
		return auth;
	}

	public String getVersion() {
		return version;
	}

	public String getMacKey() {
		return macKey;
	}

	/**
	 * Returns the live map rather than a copy, so changes made through it alter this request's
	 * parameters.
	 */
	public Map<String, Object> getParams() {
		return params;
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public void addParam(String key, Object value) {
		put(key, value);
	}

	public void putObject(String key, Object value) {
		put(key, value);
	}

	public void putExtra(String key, Object value) {
		put(key, value);
	}

	public String getExtraKey() {
		return extraKey;
	}

	public void setTag(String extraKey) {
		setCacheKey(extraKey);
	}

	public void setCacheKey(String extraKey) {
		this.extraKey = extraKey;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCacheable(boolean cache) {
		this.cache = cache;
	}

	public void setCacheEnabled(boolean cache) {
		setCacheable(cache);
	}

	public void setUseCache(boolean cache) {
		setCacheable(cache);
	}

	public long getCacheTime() {
		return cacheTime;
	}

	/**
	 * No unit or range is checked; the value is stored as given and starts at 0.
	 */
	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public void setCacheDuration(long cacheTime) {
		setCacheTime(cacheTime);
	}
}
