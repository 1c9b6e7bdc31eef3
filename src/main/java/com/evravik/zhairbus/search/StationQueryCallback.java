/*
 * Handles the station query response for StationQueryHelper. A response key equal to the one sent
 * means nothing changed, and the helper's parseStations rebuilds the list from known data.
 * Otherwise a non-null stationList replaces the helper's stationItems, dropping null entries, and
 * showStations displays them. A response with data but no stationList shows a toast, and a failed
 * request shows its reason.
 */
package com.evravik.zhairbus.search;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

import java.util.List;
import java.util.Map;

class StationQueryCallback extends RequestListener {
    final StationQueryHelper host;
    private final String lastQuery;

    StationQueryCallback(StationQueryHelper queryHelper, Context ctx, String forwardQueryKey) {
        super(ctx);
        this.host = queryHelper;
        this.lastQuery = forwardQueryKey;
    }

    public void handleStations(Response resp) {
        Map respData = (Map) resp.getData();
        // An unchanged key means the already known station list is used
        if (this.lastQuery.equals(resp.getKey())) {
            MyApp.showInfo("没有数据变更");
            this.host.parseStations();
            return;
        }
        MyApp.showInfo("有数据变更");
        // Changed key but no data: returns silently, leaving stationItems as they were.
        if (respData == null) {
            return;
        }
        if (respData.get("stationList") != null) {
            List<Map> items = (List) respData.get("stationList");
            this.host.stationItems.clear();
            for (int i = 0; i < items.size(); i++) {
                Map stationItem = items.get(i);
                if (stationItem != null) {
                    this.host.stationItems.add(stationItem);
                }
            }
            // The helper's own list is passed, so showStations works on the list that was just
            // filled.
            this.host.showStations(this.host.stationItems);
            return;
        }
        UserApp.showShortToast(this.host.activity, "暂无站点");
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
