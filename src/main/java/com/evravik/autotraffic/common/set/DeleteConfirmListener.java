/*
 * Confirm of the offline-map delete dialog for one city row, holding that row's data, views and
 * position.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;
import android.view.View;

import java.util.Map;

/**
 * Deletes the city's offline map, then shows the row as not downloaded.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteMapListener owner;
	private final Map mapData;
	private final OfflineMapHolder holder;
	private final int position;

	DeleteConfirmListener(DeleteMapListener owner, Map mapData, OfflineMapHolder holder, int position) {
		this.owner = owner;
		this.mapData = mapData;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OfflineCityManager manager = owner.adapter.activity.manager;
		// baidu_offline_map_cityid must be a numeric String, or parseInt throws before anything
		// changes.
		manager.offlineMap.remove(Integer.parseInt((String) mapData.get("baidu_offline_map_cityid")));
		holder.deleteLayout.setVisibility(View.GONE);
		// Same handleState that OfflineMapHandler feeds from download messages, here with state 2
		// and this row's position.
		manager.handleState(2, position);
	}
}
