// Stand-in for the Baidu map SDK's OverlayItem: a marker's point, title, snippet and picture.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    private GeoPoint point;
    private final String title;
    private String snippet;
    private Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setGeoPoint(GeoPoint point) {
        this.point = point;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }
}
