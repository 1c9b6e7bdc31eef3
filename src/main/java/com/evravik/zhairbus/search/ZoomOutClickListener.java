/*
 * Zooms the station map out by one level per tap and shows a message when the map's minimum level
 * is reached.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class ZoomOutClickListener implements View.OnClickListener {
    final StationMapController owner;

    ZoomOutClickListener(StationMapController mapController) {
        this.owner = mapController;
    }

    @Override
    public void onClick(View v) {
        // Steps down only while the level is at least 1, so a level of 3 becomes 2 and a level of
        // 1 becomes 0.
        if (this.owner.activity.mapView.getZoomLevel() >= 1.0f) {
            this.owner.activity.mapView.getController().setZoom(this.owner.activity.mapView.getZoomLevel() - 1.0f);
        }
        // Compared after the step, so the message shows on the tap that lands on getMinZoomLevel.
        if (this.owner.activity.mapView.getZoomLevel() == this.owner.activity.mapView.getMinZoomLevel()) {
            MyApp.showMessage(this.owner.activity, "已缩小到最大级别");
        }
    }
}
