/*
 * Static helpers that round floats, measure the time between dates, and convert between Dates,
 * strings and numbers. Each date call builds its own SimpleDateFormat in the default locale and
 * time zone, so no formatter is shared between calls.
 */
package com.evravik.core.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Delegates to NumberParser, so null, "" and "null" give 0.0 and unparsable text throws
     * NumberFormatException.
     */
    public static double toDouble(Object obj) {
        return NumberParser.toDouble(obj);
    }

    /**
     * 
     * @param d
     *            待四舍五入的float
     * @param r
     *            保留的小数位数
     */
    public static float roundFloat(float d, int r) {
        // new BigDecimal(float) keeps the float's exact binary value, and the rounding applies to
        // that. For example, 2.675f is stored just below 2.675 and rounds to 2.67 at r = 2.
        BigDecimal b = new BigDecimal(d);
        return b.setScale(r, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static long secondsBetween(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        // Integer division truncates toward zero, so 1999 ms gives 1, and -1500 ms gives -1 when
        // end comes before start.
        long diffInMillis = end.getTime() - start.getTime();
        return diffInMillis / 1000;
    }

    /**
     * 返回当前时间字符串
     */
    public static String currentDateTime() {
        return formatDate(new Date(), DATE_TIME);
    }

    /***
     * 格式化Date为format格式字符串
     * 
     * @param date
     *            源日期
     * @param format
     *            格式化模板
     */
    public static String formatDate(Date date, String format) {
        // Throws IllegalArgumentException for an invalid pattern and NullPointerException for a
        // null date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /***
     * 将字符串转换为日期
     * Reads the leading "yyyy-MM-dd" and ignores what follows, such as a time or a weekday name.
     */
    public static Date parseDate(String date) {
        return parseDateWithFormat(date, "yyyy-MM-dd");
    }

    /***
     * 将格式化字符串按format转换为日期
     */
    public static Date parseDateWithFormat(String date, String format) {
        Date formatDate = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // Any failure, such as unparsable text, a null string or a bad pattern, is caught and
            // null is returned.
            formatDate = simpleDateFormat.parse(date);
        } catch (Exception e) {
        }
        return formatDate;
    }

    /**
     * 将任意对象转为字符串
     */
    public static String toText(Object obj) {
        if (obj == null) {
            return null;
        } else if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Date) {
            // Dates take the same form as currentDateTime's text.
            return formatDate((Date) obj, DATE_TIME);
        } else {
            return obj.toString();
        }
    }
}
