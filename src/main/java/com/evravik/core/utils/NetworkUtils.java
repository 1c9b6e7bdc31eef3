/*
 * Tells whether a network connection is usable, using the connectivity service.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, such as in airplane
        // mode; a network that is still connecting also counts as false.
        return info != null && info.isConnected();
    }
}
