/*
 * Sorts parameter entries by String.compareTo on their keys, so uppercase names come before
 * lowercase ones and a null key throws.
 */
package com.evravik.core.net;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders request parameters by name.
 */
class ParamComparator implements Comparator<Map.Entry<String, Object>> {

    public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        return a.getKey().compareTo(b.getKey());
    }
}
