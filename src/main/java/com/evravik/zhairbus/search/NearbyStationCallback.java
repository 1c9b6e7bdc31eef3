/*
 * Receives the response of the station query sent by StationChooseController.fetchStations and
 * fills the controller's stationItems from its "stationList". When at least one station arrives,
 * it builds a new StationListAdapter for the right-hand list and attaches
 * NearbyStationItemClickListener, which returns the chosen station to the caller. Otherwise it
 * shows a no-stations toast. A failed request shows its reason as a toast.
 */
package com.evravik.zhairbus.search;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class NearbyStationCallback extends RequestListener {
    final StationChooseController owner;

    NearbyStationCallback(StationChooseController controller, Context ctx, String loadingMessage) {
        super(ctx, loadingMessage);
        this.owner = controller;
    }

    public void handleNearbyStations(Response resp) {
        Map respData = (Map) resp.getData();
        // A response without a stationList key leaves stationItems untouched and only shows the
        // toast.
        if (respData.get("stationList") != null) {
            List<Map> items = (List) respData.get("stationList");
            int count = items.size();
            // Cleared only once a list is present, so old items are replaced rather than appended
            // to.
            this.owner.stationItems.clear();
            for (int i = 0; i < count; i++) {
                Map stationItem = items.get(i);
                if (stationItem != null) {
                    this.owner.stationItems.add(stationItem);
                } else {
                    UserApp.showShortToast(this.owner.activity, "暂无站点信息");
                }
            }
            // An empty stationList, or one whose entries are all null, ends in the toast instead
            // of an empty list.
            if (this.owner.stationItems.size() > 0) {
                this.owner.stationAdapter = new StationListAdapter(this.owner.activity, this.owner.stationItems);
                this.owner.activity.rightList.setAdapter(this.owner.stationAdapter);
                this.owner.activity.rightList.setOnItemClickListener(new NearbyStationItemClickListener(this));
                return;
            }
            UserApp.showShortToast(this.owner.activity, "暂无站点信息");
            return;
        }
        UserApp.showShortToast(this.owner.activity, "暂无站点信息");
    }

    @Override
    public void onSuccess(Object response) {
        handleNearbyStations((Response) response);
    }

    @Override
    public void onFailure(String reqKey, String reason) {
        UserApp.showShortToast(this.owner.activity, reason);
    }
}
