/*
 * Confirmation handler for deleting all history. It deletes every record in the list it was given,
 * then refreshes the query UI through the owning CustomHistoryHelper, reached by way of the delete
 * listener and the long-click listener, and closes the dialog.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

import java.util.List;

class HistoryDeleteAllListener implements android.content.DialogInterface.OnClickListener {
	final HistoryDeleteListener parent;
	private final List records;

	HistoryDeleteAllListener(HistoryDeleteListener parent, List records) {
		this.parent = parent;
		this.records = records;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		for (int j = 0; j < records.size(); j++) {
			HistoryRecord record = (HistoryRecord) records.get(j);
			record.delete();
		}
		// The refresh runs after all deletions so the UI reflects the emptied history once.
		parent.parent.helper.refreshQueryUI();
		dialog.dismiss();
	}
}
