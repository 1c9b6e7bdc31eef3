/*
 * Handles a tap in the long-press record list, where position 0 means delete all and position n
 * means record n-1.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryDeleteDialogListener implements DialogInterface.OnClickListener {
	final HistoryLongClickListener owner;
	private final List items;

	HistoryDeleteDialogListener(HistoryLongClickListener owner, List list) {
		this.owner = owner;
		this.items = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Choosing any item ends the long-click state.
		QueryHistoryHelper.isLongClick = false;
		// Position 0 opens a second confirmation dialog; the actual deletion happens later in
		// HistoryDeleteAllListener.
		if (which == 0) {
			AlertDialog.Builder builder = UserApp.getAlertBuilder(owner.helper.theAct);
			builder.setTitle("提示");
			builder.setMessage("您确定要删除所有历史记录吗？");
			builder.setPositiveButton("确定", new HistoryDeleteAllListener(this, items));
			builder.setNegativeButton("取消", new CancelDeleteListener());
			builder.create().show();
		} else {
			// Offset by one because listToString put the delete-all entry at index 0.
			HistoryRecord hist = (HistoryRecord) items.get(which - 1);
			
			hist.delete();
			owner.helper.refreshQueryUI();
		}
	}
}
