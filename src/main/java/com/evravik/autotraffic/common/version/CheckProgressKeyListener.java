/*
 * Key filter for the version-check progress dialog.
 */
package com.evravik.autotraffic.common.version;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the version-check progress up: BACK is swallowed until the check's callback dismisses it.
 */
class CheckProgressKeyListener implements DialogInterface.OnKeyListener {

	final ProgressDialog dialog;

	CheckProgressKeyListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true for BACK marks the key as handled, so the dialog does not close; every
		// other key returns false and gets the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
