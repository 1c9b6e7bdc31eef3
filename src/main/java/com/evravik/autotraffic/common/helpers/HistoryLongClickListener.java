/*
 * Long-press handler for history rows. It raises the shared long-press flag, then shows a dialog
 * whose items come from listToString over the records. Item choices go to HistoryDeleteListener,
 * and a cancel button is also offered.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.autotraffic.common.historyRecord.CancelDeleteListener;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
	private final List records;
	final CustomHistoryHelper helper;

	HistoryLongClickListener(CustomHistoryHelper customHistoryHelper, List records) {
		this.helper = customHistoryHelper;
		this.records = records;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		//设置该标记为true，表示正在长按
		QueryHistoryHelper.isLongClick = true;
		AlertDialog.Builder dialog_list = UserApp.createDialogBuilder(helper.theAct);
		dialog_list.setTitle("历史记录删除");
		String[] items = CustomHistoryHelper.listToString(records);
		dialog_list.setItems(items, new HistoryDeleteListener(this, records));
		dialog_list.setPositiveButton("取消", new CancelDeleteListener());
		dialog_list.create().show();
		// Returning false does not mark the long press as consumed.
		return false;
	}
}
