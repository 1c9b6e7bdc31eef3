package com.evravik.autotraffic.common.historyRecord;

import android.app.AlertDialog;
import android.content.Context;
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
		QueryHistoryHelper.isLongClick = false;
		// Item 0 is the delete-all entry and asks for confirmation first.
		if (which == 0) {
			AlertDialog.Builder ab2 = UserApp.getAlertBuilder((Context) owner.helper.theAct);
			ab2.setTitle("提示");
			ab2.setMessage("您确定要删除所有历史记录吗？");
			ab2.setPositiveButton("确定", new HistoryDeleteAllListener(this, items));
			ab2.setNegativeButton("取消", new CancelDeleteListener());
			ab2.create().show();
		} else {
			// Subtract 1 for the delete-all entry at index 0 added by listToString.
			HistoryRecord hist = (HistoryRecord) items.get(which - 1);
			
			hist.delete();
			// The UI is rebuilt through the recall callback. The list itself is not edited here.
			owner.helper.refreshQueryUI();
		}
	}
}
