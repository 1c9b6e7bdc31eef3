/*
 * Handles the station-list response for the map screen. If the response key equals the key the
 * request was made with, the controller's openStationList shows the known list. Otherwise a
 * non-null stationList replaces the controller's stations, skipping null entries, and
 * CarStationListActivity is started with the city id. A missing list shows a toast, and a failed
 * request shows its reason.
 */
package com.evravik.zhairbus.search;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

import java.util.List;
import java.util.Map;

class StationListCallback extends RequestListener {
    final StationMapController host;
    /**
     * Key supplied by the caller, compared with the key carried by the response.
     */
    private final String lastQuery;

    StationListCallback(StationMapController mapController, Context ctx, String forwardQueryKey) {
        super(ctx);
        this.host = mapController;
        this.lastQuery = forwardQueryKey;
    }

    public void handleStations(Response resp) {
        Map respData = (Map) resp.getData();
        // An unchanged key means the already known station list is used
        if (this.lastQuery.equals(resp.getKey())) {
            MyApp.showInfo("没有数据变更");
            this.host.openStationList();
            return;
        }
        MyApp.showInfo("有数据变更");
        // A changed key with no data ends here with no toast and no new screen.
        if (respData == null) {
            return;
        }
        if (respData.get("stationList") != null) {
            List<Map> items = (List) respData.get("stationList");
            this.host.stations.clear();
            for (int i = 0; i < items.size(); i++) {
                Map stationItem = items.get(i);
                if (stationItem != null) {
                    this.host.stations.add(stationItem);
                }
            }
            // Only the city id goes into the Bundle; the stations stay on the controller.
            Bundle args = new Bundle();
            args.putString("startCityId", this.host.cityId);
            MyApp.startActivity(this.host.activity, CarStationListActivity.class, true, args);
            return;
        }
        UserApp.showShortToast(this.host.activity, "暂无上车站点");
    }

    @Override
    public void onSuccess(Object response) {
        handleStations((Response) response);
    }

    @Override
    public void onFailure(String reqKey, String reason) {
        UserApp.showShortToast(this.host.activity, reason);
    }
}
