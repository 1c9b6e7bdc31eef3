/*
 * Key handler for VersionChecker's progress dialog.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK on the checker's own progress dialog cancels the check.
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {

	final VersionChecker owner;

	ProgressKeyListener(VersionChecker owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// The check is cancelled before the dialog closes, and returning true consumes BACK so the
		// default cancel does not run as well; other keys return false.
		owner.cancel();
		dialog.dismiss();
		return true;
	}
}
