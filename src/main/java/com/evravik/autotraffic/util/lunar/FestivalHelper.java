/*
 * Looks up festival names in two flat tables of key and name pairs, one for the solar calendar and
 * one for the lunar calendar.
 */
package com.evravik.autotraffic.util.lunar;

/**
 * Names of the festivals on a day; "" when there is none.
 */
public class FestivalHelper {
	/** month * 100 + day, then the name */
	private static final Object[] SOLAR = { 101, "元旦", 214, "情人节", 308, "妇女节", 312, "植树节", 401, "愚人节",
			501, "劳动节", 504, "青年节", 601, "儿童节", 701, "建党节", 801, "建军节", 910, "教师节", 1001, "国庆节",
			1225, "圣诞节" };
	private static final Object[] LUNAR = { 101, "春节", 115, "元宵节", 505, "端午节", 707, "七夕", 715, "中元节",
			815, "中秋节", 909, "重阳节", 1208, "腊八节", 1223, "小年" };

	public static String getSolarFestival(int month, int day) {
		// The key packs month and day together, e.g. October 1 gives 10 * 100 + 1 = 1001.
		return find(SOLAR, month * 100 + day);
	}

	/** daysInLunarMonth tells the last day of the twelfth month, New Year's Eve. */
	public static String getLunarFestival(int lunarMonth, int lunarDay, int daysInLunarMonth) {
		// New Year's Eve is checked first because its day depends on whether the twelfth month has
		// 29 or 30 days, so it cannot be a fixed table key.
		if (lunarMonth == 12 && lunarDay == daysInLunarMonth) {
			return "除夕";
		}
		return find(LUNAR, lunarMonth * 100 + lunarDay);
	}

	private static String find(Object[] table, int key) {
		// Keys sit at even indexes with their names right after them; the scan is linear and
		// returns the first match.
		for (int i = 0; i < table.length; i += 2) {
			if (((Integer) table[i]).intValue() == key) {
				return (String) table[i + 1];
			}
		}
		return "";
	}
}
