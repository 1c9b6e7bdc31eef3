/*
 * Positive button of the update dialog: it clears the forceUpdate marker and starts UpdateService
 * with the context that showUpdateDialog saved on the owner, passing cityName as appName and
 * loginType as iconResid.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;
import android.content.Intent;

import com.evravik.core.user.UserApp;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

	final AppVersionChecker owner;

	UpdateDownloadClickListener(AppVersionChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserApp.getInstance().removeExtra("forceUpdate");
		Intent updateIntent = new Intent(owner.context, UpdateService.class);
		updateIntent.putExtra("titleId", 0);
		updateIntent.putExtra("appName", UserApp.getInstance().cityName);
		updateIntent.putExtra("iconResid", UserApp.getInstance().loginType);
		owner.context.startService(updateIntent);
	}
}
