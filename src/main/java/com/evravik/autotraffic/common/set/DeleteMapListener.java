/*
 * Asks for confirmation before deleting one city's offline map data. A click on the row's delete
 * area opens a dialog whose confirm button goes to a DeleteConfirmListener, and whose cancel
 * button only closes the dialog.
 */
package com.evravik.autotraffic.common.set;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Map;

class DeleteMapListener implements View.OnClickListener {
    final OfflineMapAdapter adapter;

    private final Map mapData;

    private final OfflineMapHolder holder;

    private final int position;

    DeleteMapListener(OfflineMapAdapter adapter, Map mapData,
                      OfflineMapHolder holder, int position) {
        this.adapter = adapter;
        this.mapData = mapData;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = UserApp.getAlertBuilder(adapter.activity);
        builder.setTitle("删除离线包");
        builder.setMessage("是否立即删除离线地图数据？");
        // The row's map entry, holder and list position are passed along so the confirm step acts
        // on this exact row.
        builder.setPositiveButton("确认",
                new DeleteConfirmListener(this, mapData,
                        holder, position));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
