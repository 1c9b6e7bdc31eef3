// Stand-in for the Baidu map SDK's ItemizedOverlay: an ordered list of marker items on a MapView.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();
    private final MapView mapView;

    /**
     * The marker is not kept in this stub, whereas the SDK draws items with it by default.
     */
    public ItemizedOverlay(Drawable marker, MapView mapView) {
        this.mapView = mapView;
    }

    public int size() {
        return items.size();
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    // Items are kept by reference, so a changed item is already in the list; only the view is redrawn.
    public void updateItem(OverlayItem item) {
        mapView.refresh();
    }

    public void removeAll() {
        items.clear();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
