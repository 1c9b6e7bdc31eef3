/*
 * On long press of the history line, sets the shared isLongClick flag and opens a dialog listing a
 * delete-all entry followed by each record. The choice is routed to HistoryDeleteDialogListener.
 */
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
		QueryHistoryHelper.isLongClick = true;
		AlertDialog.Builder builder = UserApp.getAlertBuilder(helper.theAct);
		builder.setTitle("历史记录删除");
		builder.setItems(QueryHistoryHelper.listToString(list), new HistoryDeleteDialogListener(this, list));
		builder.setPositiveButton("取消", new CancelDeleteListener());
		builder.create().show();
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
