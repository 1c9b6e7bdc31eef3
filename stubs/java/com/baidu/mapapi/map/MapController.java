// Stand-in for the Baidu map SDK's MapController: keeps the map's centre and zoom, the zoom within the view's range.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;
    public GeoPoint center;
    float zoom = 12;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        mapView.refresh();
    }

    public void animateTo(GeoPoint point) {
        // The centre jumps at once here, where the SDK animates the move.
        setCenter(point);
    }

    public void setZoom(float level) {
        zoom = Math.max(mapView.getMinZoomLevel(), Math.min(mapView.getMaxZoomLevel(), level));
        mapView.refresh();
    }
}
