/*
 * Opens StationMapActivity focused on one station. The tapped row's fields are copied out, the
 * helper's stationItems list is emptied and refilled with just that station, and that list is
 * passed along with the start city id.
 */
package com.evravik.zhairbus.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationQueryHelper host;

    StationItemClickListener(StationQueryHelper queryHelper) {
        this.host = queryHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
        // All six fields are read before the clear below, since itemIndex indexes the full list.
        String nodeId = (String) ((Map) this.host.stationItems.get(itemIndex)).get("id");
        String nodeCode = (String) ((Map) this.host.stationItems.get(itemIndex)).get("stationno");
        String nodeName = (String) ((Map) this.host.stationItems.get(itemIndex)).get("stationname");
        String nodeAddress = (String) ((Map) this.host.stationItems.get(itemIndex)).get("station_address");
        String nodeLon = (String) ((Map) this.host.stationItems.get(itemIndex)).get("longitude");
        String nodeLat = (String) ((Map) this.host.stationItems.get(itemIndex)).get("latitude");
        // Only the clicked station is passed on to the map
        this.host.stationItems.clear();
        Map itemMap = new HashMap();
        itemMap.put("id", nodeId);
        itemMap.put("stationno", nodeCode);
        itemMap.put("stationname", nodeName);
        itemMap.put("station_address", nodeAddress);
        itemMap.put("longitude", nodeLon);
        itemMap.put("latitude", nodeLat);
        // The helper's own list is changed, not a copy, so after this tap it holds one entry until
        // it is reloaded.
        this.host.stationItems.add(itemMap);
        Bundle args = new Bundle();
        args.putString("startCityId", this.host.startCityId);
        args.putSerializable("staPoiList", (Serializable) this.host.stationItems);
        MyApp.startActivity(this.host.activity, StationMapActivity.class, true, args);
    }
}
