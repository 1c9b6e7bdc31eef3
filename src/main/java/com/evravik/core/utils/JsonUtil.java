/*
 * Converts app objects to JSON text through org.json and casts loosely typed lists.
 */
package com.evravik.core.utils;

import java.util.List;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * Writes maps as JSON objects and lists as arrays, nested values included, in the form that
     * JsonMapper.fillMap reads back. null gives "null".
     */
    public static String toJson(Object obj) {
        return String.valueOf(JSONObject.wrap(obj));
    }

    /**
     * The list that a stored-data service returned, typed as the caller needs it.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(Object list) {
        // Unchecked: the element type is not verified, so a mismatch only shows up when an element
        // is used.
        return (List<T>) list;
    }
}
