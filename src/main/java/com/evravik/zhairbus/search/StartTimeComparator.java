package com.evravik.zhairbus.search;

import java.util.Comparator;
import java.util.Map;

class StartTimeComparator implements Comparator {
	final SearchResultPresenter owner;

	private final int sortType;

	StartTimeComparator(SearchResultPresenter owner, int sortType) {
		this.owner = owner;
		this.sortType = sortType;
	}

	/**
	 * start_time "HH:mm" without the colon is compared as an integer, so "08:30" becomes 830 and
	 * "13:05" becomes 1305. Modes 1 and 2 return 0 for equal start times; any other sortType is
	 * returned for every pair.
	 */
	public int compareByStartTime(Map o1, Map o2) {
		int compare = 1;
		if (sortType == 1) {
			// 降序
			if (Integer.valueOf(o1.get("start_time").toString().replace(":", "")) > Integer
					.valueOf(o2.get("start_time").toString().replace(":", "")))
				compare = -1;
			else if (Integer.valueOf(o1.get("start_time").toString().replace(":", "")).equals(Integer
					.valueOf(o2.get("start_time").toString().replace(":", ""))))
				compare = 0;
		} else if (sortType == 2) {
			// 升序
			if (Integer.valueOf(o1.get("start_time").toString().replace(":", "")) < Integer
					.valueOf(o2.get("start_time").toString().replace(":", "")))
				compare = -1;
			else if (Integer.valueOf(o1.get("start_time").toString().replace(":", "")).equals(Integer
					.valueOf(o2.get("start_time").toString().replace(":", ""))))
				compare = 0;
		} else {
			compare = sortType;
		}
		return compare;
	}

	@Override
	public int compare(Object object, Object object2) {
		return compareByStartTime((Map) object, (Map) object2);
	}

}
