/*
 * Handles a tap on a station in the right list set up by StationChooseController.loadStationList.
 * It saves the station number and name into the controller's start or end fields according to
 * chooseType. It then puts city id, city name, station name and station number into an Intent
 * result and finishes the activity: code 100 with start* extras for departure, 200 with end*
 * extras for arrival. Any other chooseType stores nothing and leaves the screen open.
 */
package com.evravik.zhairbus.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class StationPickListener implements AdapterView.OnItemClickListener {
    final StationChooseController owner;

    StationPickListener(StationChooseController stationChooseController) {
        this.owner = stationChooseController;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int item, long id) {
        if (this.owner.chooseType.equals("1")) {
            // Row items are the maps built in loadStationList; a missing stationno or stationname
            // throws on toString.
            this.owner.startStationNo = ((Map) adapterView.getItemAtPosition(item)).get("stationno").toString();
            this.owner.startStationName = ((Map) adapterView.getItemAtPosition(item)).get("stationname").toString();
        } else if (this.owner.chooseType.equals("2")) {
            this.owner.endStationNo = ((Map) adapterView.getItemAtPosition(item)).get("stationno").toString();
            this.owner.endStationName = ((Map) adapterView.getItemAtPosition(item)).get("stationname").toString();
        }
        if (this.owner.chooseType.equals("1")) {
            Intent result = new Intent();
            // The city fields were filled by the area list, so the result carries both the city
            // and the station.
            result.putExtra("startcityid", this.owner.startCityId);
            result.putExtra("startcityname", this.owner.startCityName);
            result.putExtra("startstaname", this.owner.startStationName);
            result.putExtra("startstano", this.owner.startStationNo);
            this.owner.activity.setResult(100, result);
            this.owner.activity.finish();
        } else if (this.owner.chooseType.equals("2")) {
            Intent result2 = new Intent();
            result2.putExtra("endcityid", this.owner.endCityId);
            result2.putExtra("endcityname", this.owner.endCityName);
            result2.putExtra("endstaname", this.owner.endStationName);
            result2.putExtra("endstano", this.owner.endStationNo);
            this.owner.activity.setResult(200, result2);
            this.owner.activity.finish();
        }
    }
}
