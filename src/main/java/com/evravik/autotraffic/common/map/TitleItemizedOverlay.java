/*
 * Extends the Baidu map ItemizedOverlay so that items can be found and replaced by their title,
 * with the title acting as the item's key. Both title operations scan the items in order from
 * index 0. Tap handling runs the superclass code first and then returns fixed values.
 */
package com.evravik.autotraffic.common.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 对OverlayItem以TITLE做为唯一标识进行匹配的重载类
 */
public class TitleItemizedOverlay extends ItemizedOverlay {

	public TitleItemizedOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}

	/**
	 * 根据title属性找到对应OverlayItem
	 * 
	 * @param title
	 * @return OverlayItem
	 */
	public OverlayItem findItemByTitle(String title) {
		// Returns the first item whose title equals the argument, or null when none matches; the
		// title must not be null.
		OverlayItem result = null;
		int size = size();
		for (int i = 0; i < size; i++) {
			OverlayItem item = getItem(i);
			if (title.equals(item.getTitle())) {
				result = item;
				break;
			}
		}
		return result;
	}

	/**
	 * 根据title更新对应OverlayItem
	 * 
	 * @param newItem
	 */
	public void updateItemByTitle(OverlayItem newItem) {
		int size = size();
		for (int i = 0; i < size; i++) {
			OverlayItem item = getItem(i);
			// Every item whose title matches triggers updateItem(newItem), so duplicate titles
			// lead to repeated calls; newItem's title must not be null.
			String title = newItem.getTitle();
			if(title.equals(item.getTitle())){
				updateItem(newItem);
			}
		}
		
	}
	@Override
	protected boolean onTap(int index) {
		// An item tap always reports handled after the superclass runs, while a map tap below
		// always reports not handled, leaving it to other handlers.
		super.onTap(index);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		super.onTap(point, mapView);
		return false;
	}

}
