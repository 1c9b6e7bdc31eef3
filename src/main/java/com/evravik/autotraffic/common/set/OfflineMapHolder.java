/*
 * A per-row view cache that the offline-map adapter fills and that listeners such as
 * MapItemClickListener and DeleteConfirmListener change.
 */
package com.evravik.autotraffic.common.set;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one offline-map city row.
 */
class OfflineMapHolder {
	final OfflineMapAdapter adapter;
	TextView letterText, nameText, ratioText, statusText;
	RelativeLayout itemLayout, deleteLayout, progressLayout;
	ImageView updateIcon, downloadButton, iconView;
	ProgressBar progressBar;

	OfflineMapHolder(OfflineMapAdapter adapter) {
		this.adapter = adapter;
	}
}
