/*
 * Orders shift maps by their price field for Collections.sort in sortByPrice, descending for sort
 * type 1 and ascending for type 2.
 */
package com.evravik.zhairbus.search;

import java.util.Comparator;
import java.util.Map;

class PriceComparator implements Comparator{

	final SearchResultPresenter owner;
	
	private final int sortType;
	
	PriceComparator(SearchResultPresenter owner,int sortType) {
		this.owner = owner;
		this.sortType = sortType;
	}

	/**
	 * Prices are compared as integers after the decimal point is dropped, so "15.00" becomes 1500
	 * and "8.50" becomes 850, and type 1 returns -1, putting 15.00 first. A price that still is
	 * not an integer makes Integer.valueOf throw NumberFormatException. Any sortType other than 1
	 * or 2 is returned unchanged for every pair.
	 */
	public int comparePrice(Map o1, Map o2) {
		int compare = sortType;
		if (sortType == 1) {
			String price1 = o1.get("price").toString().contains(".") ? o1.get("price").toString()
					.replace(".", "") : o1.get("price").toString();
		String price2 = o2.get("price").toString().contains(".") ? o2.get("price").toString()
					.replace(".", "") : o2.get("price").toString();
		if (Integer.valueOf(price1) < Integer.valueOf(price2))
				compare = 1;
		else if (Integer.valueOf(price1) > Integer.valueOf(price2))
				compare = -1;
			else
				compare = 0;
		} else if (sortType == 2) {
			String price1 = o1.get("price").toString().contains(".") ? o1.get("price").toString()
					.replace(".", "") : o1.get("price").toString();
		String price2 = o2.get("price").toString().contains(".") ? o2.get("price").toString()
					.replace(".", "") : o2.get("price").toString();
		if (Integer.valueOf(price1) > Integer.valueOf(price2))
				compare = 1;
		else if (Integer.valueOf(price1) < Integer.valueOf(price2))
				compare = -1;
			else
				compare = 0;
		}
		return compare;
	}
	@Override
	public int compare(Object object, Object object2) {
		return comparePrice((Map)object, (Map)object2);
	}
	
}
