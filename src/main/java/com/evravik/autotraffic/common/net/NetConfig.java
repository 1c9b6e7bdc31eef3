package com.evravik.autotraffic.common.net;

/**
 * Network settings shared by the screens.
 */
public class NetConfig {
    /** Broadcast action of the "back to view" notice. */
    public static String backViewAction;
}
