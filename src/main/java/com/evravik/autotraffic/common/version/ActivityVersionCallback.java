/*
 * Listener for a check started with a badge image: a found version goes to showUpdateDialog
 * together with that image, a finished check records its time, and a failure is ignored.
 */
package com.evravik.autotraffic.common.version;

import android.app.Activity;
import android.widget.ImageView;

import com.evravik.core.user.UserApp;

class ActivityVersionCallback implements VersionCheckListener {

	private final Activity activity;

	private final ImageView imageView;

	ActivityVersionCallback(Activity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onNewVersionFound(String newVersionInfo) {
		// Nothing is shown when the app needs reinitialising or the activity is closing, so no
		// dialog is built on a dying window.
		if (UserApp.isNeedInit() || activity.isFinishing())
			return;
		AppVersionChecker.getInstance().showUpdateDialog(activity, imageView);
	}

	@Override
	public void onCheckFinished() {
		AppVersionChecker.getInstance().recordCheckTime(activity);
	}

	@Override
	public void onCheckFailed(String msg) {
	}
}
