/*
 * Receives the server reply for a version check, copies it into the owning AppVersionChecker, then
 * notifies that checker's current listener.
 */
package com.evravik.autotraffic.common.version;

import com.evravik.autotraffic.common.RequestCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;

import java.util.Map;

class VersionRequestCallback implements RequestCallback {

	final AppVersionChecker owner;

	VersionRequestCallback(AppVersionChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(String errorMessage) {
		owner.errorMessage = errorMessage;
		if (owner.listener != null)
			owner.listener.onCheckFailed(owner.errorMessage);
	}

	@Override
	public void onSuccess(Map result) {
		// A null result is reported as a finished check with nothing new.
		if (result == null) {
			if (owner.listener != null)
				owner.listener.onCheckFinished();
			return;
		}
		owner.newVersion = ConvertUtils.toText(result.get("new_version"));
		owner.minVersion = ConvertUtils.toText(result.get("min_version"));
		UserApp.getInstance().putExtra("NEWEST_VERSION", owner.newVersion);
		// Saved so the next startCheck can judge force updates before its reply arrives.
		UserApp.getInstance().setPref("MIN_VERSION", owner.minVersion);

		owner.newVersionInfo =  "当前版本：" + owner.currentVersionName + "\n最新版本："
				+ owner.newVersion + "\n\n"
				+ ConvertUtils.toText(result.get("description"));
		AppVersionChecker.marketUrl = ConvertUtils.toText(result.get("market_url"));
		// Any non-null reply is reported as a new version; whether it is actually newer is decided
		// later in showUpdateDialog.
		if (owner.listener != null)
			owner.listener.onNewVersionFound(owner.newVersionInfo);
	}

	@Override
	public void onComplete() {
	}
}
