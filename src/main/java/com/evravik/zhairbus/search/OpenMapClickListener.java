/*
 * Opens StationMapActivity with every station currently in the helper's stationItems, passing the
 * start city id and the list in a Bundle.
 */
package com.evravik.zhairbus.search;

import android.os.Bundle;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;

class OpenMapClickListener implements View.OnClickListener {
    final StationQueryHelper host;

    OpenMapClickListener(StationQueryHelper queryHelper) {
        this.host = queryHelper;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("startCityId", this.host.startCityId);
        // The cast requires stationItems to be a Serializable list such as ArrayList, or the click
        // throws ClassCastException.
        args.putSerializable("staPoiList", (Serializable) this.host.stationItems);
        MyApp.startActivity(this.host.activity, StationMapActivity.class, true, args);
    }
}
