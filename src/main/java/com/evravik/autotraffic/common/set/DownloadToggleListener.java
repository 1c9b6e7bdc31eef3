/*
 * Drives the per-row download button of the offline map list as a small state machine whose state
 * is kept in the button's tag. Tags "1" and "3" start the city's download, switch to the pause
 * icon, set tag "2" and hide the delete area. Tag "2" pauses the download, shows the continue
 * icon, sets tag "3" and reveals the delete area. Any other tag, such as "0", does nothing.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.autotraffic.common.R;

import java.util.Map;

class DownloadToggleListener implements View.OnClickListener {
    final OfflineMapAdapter adapter;
    private final OfflineMapHolder holder;

    private final Map mapData;

    DownloadToggleListener(OfflineMapAdapter adapter, OfflineMapHolder holder, Map mapData) {
        this.adapter = adapter;
        this.holder = holder;
        this.mapData = mapData;
    }

    public void onClick(View v) {

        String state = (String) holder.downloadButton.getTag();
        if ("1".equals(state)) {
            // The city id is stored as a string in the row map; a missing or non-numeric value
            // throws NumberFormatException.
            adapter.activity.manager.offlineMap.start(Integer.parseInt((String) mapData.get("baidu_offline_map_cityid")));
            holder.downloadButton.setImageResource(R.drawable.download_pause);
            holder.downloadButton.setTag("2");
            holder.deleteLayout.setVisibility(View.GONE);
        } else if ("2".equals(state)) {
            adapter.activity.manager.offlineMap.pause(Integer.parseInt((String) mapData.get("baidu_offline_map_cityid")));
            holder.downloadButton.setImageResource(R.drawable.download_continue);
            holder.downloadButton.setTag("3");
            holder.deleteLayout.setVisibility(View.VISIBLE);
        } else if ("3".equals(state)) {
            adapter.activity.manager.offlineMap.start(Integer.parseInt((String) mapData.get("baidu_offline_map_cityid")));
            holder.downloadButton.setImageResource(R.drawable.download_pause);
            holder.downloadButton.setTag("2");
            holder.deleteLayout.setVisibility(View.GONE);
        }

    }
}
