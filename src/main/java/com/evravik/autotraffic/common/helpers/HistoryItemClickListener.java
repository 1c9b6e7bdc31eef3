/*
 * Moves the tapped row's record to the top of the history and redraws it.
 */
package com.evravik.autotraffic.common.helpers;

import android.view.View;
import android.widget.AdapterView;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

/**
 * A tapped history row (not the end of a long press) becomes the latest record.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final CustomHistoryHelper helper;

	HistoryItemClickListener(CustomHistoryHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The static isLongClick flag makes a long press's release skip this; CancelDeleteListener
		// resets the flag on QueryHistoryHelper, not on CustomHistoryHelper.
		if (!CustomHistoryHelper.isLongClick) {
			// position indexes histQueries directly, so the rows must be shown in histQueries
			// order; the record is added before the refresh so the refresh sees the change.
			helper.addNewBusQueryHist((HistoryRecord) helper.histQueries.get(position));
			helper.refreshQueryUI();
		}
	}
}
