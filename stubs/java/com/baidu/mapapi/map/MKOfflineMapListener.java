// Stand-in for the Baidu map SDK's MKOfflineMapListener: told of each offline-map download step.
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
