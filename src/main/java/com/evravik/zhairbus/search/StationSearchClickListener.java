/*
 * Opens the station list straight from the cache when a reply stored under the signature of
 * createQuery(cityId, null, 2) exists. Otherwise it requests the stations from the server through
 * loadStations.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.net.ApiRequest;

import java.util.List;

class StationSearchClickListener implements View.OnClickListener {
    final StationMapController controller;

    StationSearchClickListener(StationMapController initmapcontroller) {
        controller = initmapcontroller;
    }

    @Override
    public void onClick(View view) {
        String hash = ApiRequest.signature(controller.createQuery(controller.cityId, null, 2));
        List cacheList = controller.httpHelper.getCacheList("queryStation", hash);
        if (cacheList != null && cacheList.size() > 0) {
            controller.openStationList();
        } else {
            controller.loadStations();
        }
    }
}
