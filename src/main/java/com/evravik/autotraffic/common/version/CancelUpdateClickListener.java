/*
 * Click handler that sends a cancelled update down AppVersionChecker's forced-update path.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;

/**
 * "Cancel" on the update dialog: a version below the minimum may not go on, so the exit dialog
 * follows.
 */
class CancelUpdateClickListener implements DialogInterface.OnClickListener {

	final AppVersionChecker owner;

	CancelUpdateClickListener(AppVersionChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closing this dialog first leaves only the one that showForceUpdateDialog opens.
		dialog.dismiss();
		owner.showForceUpdateDialog(true);
	}
}
