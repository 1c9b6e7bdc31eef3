/*
 * Recenters the station map on the location held by the application when the locate control is
 * tapped.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.zhairbus.main.MyApp;

class LocateClickListener implements View.OnClickListener {
    final StationMapController owner;

    LocateClickListener(StationMapController mapController) {
        this.owner = mapController;
    }

    @Override
    public void onClick(View v) {
        // If getLocation returns null, the next line throws.
        BDLocation loc = MyApp.getApp().getLocation();
        // GeoPoint takes microdegrees, so degrees are multiplied by 1,000,000 and truncated: a
        // latitude of 22.5 becomes 22500000.
        int lat = (int) (loc.getLatitude() * 1000000);
        int lon = (int) (loc.getLongitude() * 1000000);
        GeoPoint point = new GeoPoint(lat, lon);
        this.owner.activity.mapView.getController().animateTo(point);
    }
}
