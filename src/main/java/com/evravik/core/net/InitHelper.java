/*
 * Gives the app one static init hook, and its body is empty, so calling it changes nothing.
 */
package com.evravik.core.net;

/**
 * Readies the net layer when the app (re)starts. HttpHelper keeps no state between runs that would
 * need resetting, so there is nothing to do yet.
 */
public class InitHelper {

    public static void init() {
    }
}
