/*
 * Clears the shared long-press flag on QueryHistoryHelper so later taps on history links act
 * again, then closes the dialog.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

/**
 * Cancel in the history delete dialogs: nothing is deleted and the long press is over.
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QueryHistoryHelper.isLongClick = false;
		dialog.dismiss();
	}
}
