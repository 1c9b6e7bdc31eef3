/*
 * Converts a value of any type to a double: null, "" and "null" give 0.0, Numbers convert
 * directly, and anything else is parsed as text, which throws NumberFormatException when it cannot
 * be parsed.
 */
package com.evravik.core.utils;

public class NumberParser {

    public static double toDouble(Object obj) {
        if (obj==null || "".equals(obj) || "null".equals(obj)) {
            return 0.0;
        }
        if (obj instanceof String) {
            return Double.parseDouble((String)obj);
        } else if (obj instanceof Number) {
            return ((Number)obj).doubleValue();
        } else {
            return Double.parseDouble(obj.toString());
        }
    }
}
