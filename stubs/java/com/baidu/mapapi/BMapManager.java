// Stand-in for the Baidu map SDK's BMapManager: accepts any key, needs no network.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(String apiKey, MKGeneralListener listener) {
        return true;
    }

    public void destroy() {
    }
}
