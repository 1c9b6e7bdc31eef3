// Stand-in for the Baidu map SDK's MKGeneralListener (network and key errors; the stand-in reports none).
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int state);

    void onGetPermissionState(int state);
}
