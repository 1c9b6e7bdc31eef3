/*
 * Sorts city maps by the string form of one key.
 */
package com.evravik.autotraffic.common.set;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders city maps by the text under key, descending when desc.
 */
class CityComparator implements Comparator {
	final OfflineCityManager manager;
	private final String key;
	private final boolean desc;

	CityComparator(OfflineCityManager manager, String key, boolean desc) {
		this.manager = manager;
		this.key = key;
		this.desc = desc;
	}

	@Override
	public int compare(Object a, Object b) {
		// String.valueOf turns a missing value into "null", so such cities sort as that text; e.g.
		// "b" against "a" is positive, and desc flips it negative.
		int result = String.valueOf(((Map) a).get(key)).compareTo(String.valueOf(((Map) b).get(key)));
		return desc ? -result : result;
	}
}
