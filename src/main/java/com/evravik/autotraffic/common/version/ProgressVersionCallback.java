/*
 * Listener for the manual check. It owns the progress dialog shown during the request and turns
 * each outcome into UI: badge images plus the update dialog, a latest-version notice, or an error
 * toast.
 */
package com.evravik.autotraffic.common.version;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

import com.evravik.core.user.UserApp;

class ProgressVersionCallback implements VersionCheckListener {

	private final Activity activity;

	private final ImageView[] imageView;

	private final ProgressDialog dialog;

	ProgressVersionCallback(ProgressDialog dialog, Activity activity,
			ImageView[] imageView) {
		this.dialog = dialog;
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onNewVersionFound(String newVersionInfo) {
		// Dismissed before the activity check, so the progress dialog never stays up even when the
		// rest of the result is dropped.
		dialog.dismiss();
		if (UserApp.isNeedInit() || activity.isFinishing())
				return;
		if (imageView != null) {
			for (int i = 0; i < imageView.length; i++) {
				if (imageView[i] != null)
					imageView[i].setVisibility(View.VISIBLE);
			}
		}
		// A null image view makes showUpdateDialog skip its badge-only return and show the dialog.
		AppVersionChecker.getInstance().showUpdateDialog(activity, null);
	}

	@Override
	public void onCheckFinished() {
		dialog.dismiss();
		if (UserApp.isNeedInit() || activity.isFinishing())
				return;
		if (imageView != null) {
			for (int i = 0; i < imageView.length; i++) {
				if (imageView[i] != null)
					imageView[i].setVisibility(View.GONE);
			}
		}
		// A success without a result counts as up to date, so the check time is stored and the
		// badges are hidden.
		AppVersionChecker.getInstance().recordCheckTime(activity);
		AppVersionChecker.showLatestVersionDialog(activity);
	}

	@Override
	public void onCheckFailed(String msg) {
		dialog.dismiss();
		if (UserApp.isNeedInit() || activity.isFinishing())
				return;
		UserApp.showShortToast(activity, "检测版本出错: " + msg);
	}
}
