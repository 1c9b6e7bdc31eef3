package com.evravik.autotraffic.common.historyRecord;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryLongClickListener implements View.OnLongClickListener {
	final QueryHistoryHelper helper;
	private final List list;

	HistoryLongClickListener(QueryHistoryHelper helper, List list) {
		this.helper = helper;
		this.list = list;
	}

	@Override
	public boolean onLongClick(View v) {
		// Raised here and lowered again when a dialog item is picked.
		QueryHistoryHelper.isLongClick = true;
		AlertDialog.Builder ab = UserApp.getAlertBuilder(helper.theAct);
		ab.setTitle("历史记录删除");
		ab.setItems(QueryHistoryHelper.listToString(list), new HistoryDeleteDialogListener(this, list));
		ab.setPositiveButton("取消", new CancelDeleteListener());
		ab.create().show();
		// Returns false, so the long click is not reported as consumed.
		return false;
	}
}
