/*
 * Positive-button handler of the delete-all confirmation. It deletes every record in the list it
 * was given, asks the helper to refresh through its recall callback, then closes the dialog.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

import java.util.List;

class HistoryDeleteAllListener implements DialogInterface.OnClickListener {
	final HistoryDeleteDialogListener owner;
	private final List items;

	HistoryDeleteAllListener(HistoryDeleteDialogListener owner, List list) {
		this.owner = owner;
		this.items = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (int i = 0; i < items.size(); i++) {
			HistoryRecord hist = (HistoryRecord) items.get(i);
			hist.delete();
		}
		owner.owner.helper.refreshQueryUI();
		dialog.dismiss();
	}
}
