/*
 * Static fields shared by every screen in the process.
 */
package com.evravik.autotraffic.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of the screens: the direction of the last scroll gesture, and the codes that the
 * "login_way" preference stores for each way of logging in ("1" QQ, "2" Sina).
 */
public class ScrollState {
    public static boolean scrollingUp = false;

    /**
     * Also maps "local" to "0"; a name that is not in the map gives null.
     */
    public static final Map<String, String> loginWays = new HashMap<String, String>();

    static {
        loginWays.put("local", "0");
        loginWays.put("qq", "1");
        loginWays.put("sina", "2");
    }
}
