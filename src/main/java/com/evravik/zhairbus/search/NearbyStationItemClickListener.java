/*
 * Handles a tap on a station in the right-hand list built by NearbyStationCallback. It stores the
 * station number and name on the StationChooseController reached through the callback's owner,
 * then returns city and station as an Intent result and finishes the activity. Departure picks
 * (chooseType "1") return result code 100 with start* extras, and arrival picks ("2") return 200
 * with end* extras.
 */
package com.evravik.zhairbus.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class NearbyStationItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyStationCallback owner;

    NearbyStationItemClickListener(NearbyStationCallback nearbyCallback) {
        this.owner = nearbyCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int item, long id) {
        // The row item comes from the adapter, so it is a map copied from the response; a missing
        // stationno or stationname throws on toString.
        if (this.owner.owner.chooseType.equals("1")) {
            this.owner.owner.startStationNo = ((Map) adapterView.getItemAtPosition(item)).get("stationno").toString();
            this.owner.owner.startStationName = ((Map) adapterView.getItemAtPosition(item)).get("stationname").toString();
        } else if (this.owner.owner.chooseType.equals("2")) {
            this.owner.owner.endStationNo = ((Map) adapterView.getItemAtPosition(item)).get("stationno").toString();
            this.owner.owner.endStationName = ((Map) adapterView.getItemAtPosition(item)).get("stationname").toString();
        }
        // The city id and name in the result were set earlier by the area list when the city was
        // chosen; any other chooseType stores nothing and leaves the activity open.
        if (this.owner.owner.chooseType.equals("1")) {
            Intent result = new Intent();
            result.putExtra("startcityid", this.owner.owner.startCityId);
            result.putExtra("startcityname", this.owner.owner.startCityName);
            result.putExtra("startstaname", this.owner.owner.startStationName);
            result.putExtra("startstano", this.owner.owner.startStationNo);
            this.owner.owner.activity.setResult(100, result);
            this.owner.owner.activity.finish();
        } else if (this.owner.owner.chooseType.equals("2")) {
            Intent result2 = new Intent();
            result2.putExtra("endcityid", this.owner.owner.endCityId);
            result2.putExtra("endcityname", this.owner.owner.endCityName);
            result2.putExtra("endstaname", this.owner.owner.endStationName);
            result2.putExtra("endstano", this.owner.owner.endStationNo);
            // The caller tells the two picks apart by this code: 100 for start, 200 for end.
            this.owner.owner.activity.setResult(200, result2);
            this.owner.owner.activity.finish();
        }
    }
}
