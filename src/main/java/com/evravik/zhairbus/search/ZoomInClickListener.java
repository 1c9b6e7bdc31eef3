/*
 * Zooms the station map in by one level per tap and tells the user once the maximum level is
 * reached.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class ZoomInClickListener implements View.OnClickListener {
    final StationMapController owner;

    ZoomInClickListener(StationMapController mapController) {
        this.owner = mapController;
    }

    @Override
    public void onClick(View v) {
        // The guard keeps each step from going past getMaxZoomLevel.
        if (this.owner.activity.mapView.getZoomLevel() < this.owner.activity.mapView.getMaxZoomLevel()) {
            this.owner.activity.mapView.getController().setZoom(this.owner.activity.mapView.getZoomLevel() + 1.0f);
        }
        // Checked after the step, so the message appears on the tap that reaches the maximum and
        // on every later tap.
        if (this.owner.activity.mapView.getZoomLevel() == this.owner.activity.mapView.getMaxZoomLevel()) {
            MyApp.showMessage(this.owner.activity, "已放大到最大级别");
        }
    }
}
