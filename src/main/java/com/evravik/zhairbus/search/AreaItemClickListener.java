/*
 * Handles a tap on a row of the area list. It moves the single highlight from the previously
 * selected view to the tapped one, then records the tapped area as the start or end city on the
 * activity's helper and shows that city's stations. The adapter's one-slot selectedViews array is
 * the shared selection state; the adapter's getView fills it first when row 0 is bound, so this
 * listener always has an old row to reset. Stations come from the adapter's queryStation cache
 * when a non-empty entry exists, otherwise from a network fetch.
 */
package com.evravik.zhairbus.search;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

class AreaItemClickListener implements View.OnClickListener {
    final AreaListAdapter adapter;
    /**
     * Index into adapter.areas of the row this listener was built for, fixed when getView binds
     * the row.
     */
    private final int position;

    AreaItemClickListener(AreaListAdapter listAdapter, int index) {
        this.adapter = listAdapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        // Null only before any row has been highlighted; otherwise the previous row goes back to
        // black text and the plain bar background.
        if (this.adapter.selectedViews[0] != null) {
            ((TextView) this.adapter.selectedViews[0].findViewById(R.id.cityname)).setTextColor(Color.parseColor("#000000"));
            this.adapter.selectedViews[0].setBackgroundResource(R.color.left_bar_item_color);
        }
        v.setBackgroundResource(R.drawable.left_area_selected_item_bg);
        ((TextView) v.findViewById(R.id.cityname)).setTextColor(Color.parseColor("#ffffff"));
        // Stored so the next tap, on any row, can un-highlight this view.
        this.adapter.selectedViews[0] = v;
        // chooseType "1" picks the departure city; the area map must hold "id" and "areaname",
        // because toString on a missing value throws.
        if (this.adapter.chooseType.equals("1")) {
            this.adapter.activity.helper.startCityId = ((Map) this.adapter.areas.get(this.position)).get("id").toString();
            this.adapter.activity.helper.startCityName = ((Map) this.adapter.areas.get(this.position)).get("areaname").toString();
            // The cache key is the signature of a station request for this city, so a hit means a
            // response for it was stored earlier.
            String startQueryKey = ApiRequest.signature(this.adapter.activity.helper.buildStationRequest(this.adapter.activity.helper.startCityId, null, 1));
            List cachedStartStations = this.adapter.requestHelper.getCacheList("queryStation", startQueryKey);
            // A null or empty cached list counts as a miss and goes to the network.
            if (cachedStartStations == null || cachedStartStations.size() <= 0) {
                this.adapter.activity.helper.fetchStations(this.adapter.activity.helper.startCityId, null, null);
                return;
            } else {
                this.adapter.activity.helper.loadStationList();
                return;
            }
        }
        // chooseType "2" mirrors the start branch for the arrival city, passing the city as the
        // end argument.
        if (this.adapter.chooseType.equals("2")) {
            this.adapter.activity.helper.endCityId = ((Map) this.adapter.areas.get(this.position)).get("id").toString();
            this.adapter.activity.helper.endCityName = ((Map) this.adapter.areas.get(this.position)).get("areaname").toString();
            String endQueryKey = ApiRequest.signature(this.adapter.activity.helper.buildStationRequest(null, this.adapter.activity.helper.endCityId, 2));
            List cachedEndStations = this.adapter.requestHelper.getCacheList("queryStation", endQueryKey);
            if (cachedEndStations == null || cachedEndStations.size() <= 0) {
                this.adapter.activity.helper.fetchStations(null, this.adapter.activity.helper.endCityId, null);
            } else {
                this.adapter.activity.helper.loadStationList();
            }
        }
    }
}
