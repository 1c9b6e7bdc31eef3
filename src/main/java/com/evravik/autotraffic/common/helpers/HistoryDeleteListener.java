/*
 * Handles a choice in the long-press history dialog. Item 0 opens a confirmation that deletes
 * every record. Any other item i deletes record i − 1, so item 2 removes the second record, and
 * the UI is then refreshed.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.common.historyRecord.CancelDeleteListener;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryDeleteListener implements android.content.DialogInterface.OnClickListener {
	final HistoryLongClickListener parent;
	private final List records;

	HistoryDeleteListener(HistoryLongClickListener parent, List records) {
		this.parent = parent;
		this.records = records;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		// Clears the shared long-press flag raised by HistoryLongClickListener now that a choice
		// has been made.
		QueryHistoryHelper.isLongClick = false;
		//第一项：删除全部，先确认
		if (i == 0) {
			AlertDialog.Builder dialog_info = UserApp.createDialogBuilder(parent.helper.theAct);
			dialog_info.setTitle("提示");
			dialog_info.setMessage("您确定要删除所有历史记录吗？");
			// The same record list is passed on so the confirmation deletes exactly the records
			// shown in this dialog.
			dialog_info.setPositiveButton("确定", new HistoryDeleteAllListener(this, records));
			dialog_info.setNegativeButton("取消", new CancelDeleteListener());
			dialog_info.create().show();
		} else {
			((HistoryRecord) records.get(i - 1)).delete();
			// The refresh follows the single-record deletion just above.
			parent.helper.refreshQueryUI();
		}
		return;
	}
}
