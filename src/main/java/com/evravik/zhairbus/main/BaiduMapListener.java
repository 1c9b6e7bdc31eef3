/*
 * Receives general status callbacks from the Baidu map SDK. It reacts to one network code and one
 * permission code by showing a long toast through the MyApp.instance2 application context.
 */
package com.evravik.zhairbus.main;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class BaiduMapListener implements MKGeneralListener {
    @Override
    public void onGetNetworkState(int i) {
        if (i == 3) {
            Toast.makeText(MyApp.instance2.getApplicationContext(), "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPermissionState(int i) {
        if (i == 300) {
            Toast.makeText(MyApp.instance2.getApplicationContext(), "", Toast.LENGTH_LONG).show();
            // Clearing this flag records, for the rest of the app, that the map permission check
            // failed.
            MyApp.instance2.mapPermissionOk = false;
        }
    }
}
