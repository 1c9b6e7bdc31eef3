/*
 * These static fields last as long as the process and go back to false when it restarts.
 */
package com.evravik.zhairbus.common;

/**
 * Flags shared between screens.
 */
public class AppState {
    /** The guide was opened again from "about us", so closing it goes back there. */
    public static boolean isGuideReopened = false;

    public static boolean flag = false;
}
