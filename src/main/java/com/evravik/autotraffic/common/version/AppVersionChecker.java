/*
 * Checks for a newer app release and drives the update prompts. startCheck hands a
 * VersionRequestCallback to VersionChecker. That callback fills newVersion, minVersion and
 * newVersionInfo on the shared singleton and reports to whichever VersionCheckListener was set
 * last. The listener then calls showUpdateDialog, which compares versions, shows a badge image or
 * the update dialog, and clears newVersionInfo so one result prompts once. The force-update path
 * marks the app with a forceUpdate extra and can show an exit-only dialog when the running version
 * is below the minimum.
 */
package com.evravik.autotraffic.common.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;

public class AppVersionChecker {
	/**
	 * Written by VersionRequestCallback from the reply's market_url.
	 */
	protected static String marketUrl = "";
	/**
	 * Static, and written by startCheck through the instance; checkVersionWithDialog passes it
	 * back into startCheck.
	 */
	protected static String currentVersion = "";

	/**
	 * Single shared instance, so the listener and the latest result are common to every caller and
	 * activity.
	 */
	public static AppVersionChecker instance = null;

	public static AppVersionChecker getInstance() {
		if (instance == null)
			instance = new AppVersionChecker();
		return instance;
	}

	/**
	 * Manual check with no badge images to update.
	 */
	public static void checkVersion(Activity context) {
		checkVersionWithDialog(context, (ImageView[])null);
	}

	/**
	 * Starts no request itself. It installs an ActivityVersionCallback for the next check, which
	 * happens on every call because isCheckEnabled returns true here. It then runs
	 * showUpdateDialog on whatever result is held; with none held, only the forceUpdate marker is
	 * refreshed.
	 */
	public static void checkVersionWithView(Activity context, ImageView imageView) {
		if (getInstance().isCheckEnabled()) {
			ActivityVersionCallback callback = new ActivityVersionCallback(context, imageView);
			getInstance().setListener(callback);
		}
		getInstance().showUpdateDialog(context, imageView);
	}

	/**
	 * The progress dialog cannot be cancelled and is closed by ProgressVersionCallback. Setting
	 * that callback replaces any earlier listener, because the checker holds only one.
	 */
	public static void checkVersionWithDialog(final Activity context, ImageView[] imageView) {
		final ProgressDialog progressDialog = UserApp.getProgressDialog(context);
		progressDialog.setTitle("版本检测");
		progressDialog.setMessage("正在检测版本更新...");
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new CheckProgressKeyListener(progressDialog));
		progressDialog.show();
		ProgressVersionCallback callback = new ProgressVersionCallback(progressDialog, context, imageView);
		getInstance().setListener(callback);
		getInstance().startCheck(context, currentVersion, true, false);
	}

	/**
	 * Message built from the last reply; non-null means a result not yet shown. Cleared by
	 * startCheck and by showUpdateDialog.
	 */
	protected String newVersionInfo = null;
	protected String currentVersionName = null;

	protected VersionCheckListener listener = null;

	/**
	 * Plain notice with one OK button, used when a check returns no result.
	 */
	public static void showLatestVersionDialog(Context context) {
		AlertDialog.Builder alertBuilder = UserApp.getAlertBuilder(context);
		alertBuilder.setTitle("版本检测");
		alertBuilder.setMessage("已经是最新版本，无需更新！");
		alertBuilder.setPositiveButton("确定", new ConfirmClickListener());
		alertBuilder.show();
	}

	/**
	 * Puts forceUpdate in the app extras while currentVersion is below minVersion and removes it
	 * otherwise. The blocking exit dialog appears only when bShow is true.
	 */
	void showForceUpdateDialog(boolean bShow) {
		if (isBelowMinVersion(minVersion, currentVersion)) {
			UserApp.getInstance().putExtra("forceUpdate", "1");
			if (bShow) {
				AlertDialog.Builder alertBuilder = UserApp.getAlertBuilder(UserApp.getInstance().getCurrentContext());
				// Not cancelable, so the only way out is OK, which finishes the current context.
				alertBuilder.setCancelable(false);
				alertBuilder.setTitle("版本检测");
				alertBuilder.setMessage("提示：您的程序版本过旧，无法继续使用，点击“确定”后，程序将自动退出。");
				alertBuilder.setPositiveButton("确定", new ExitAppClickListener(this));
				alertBuilder.show();
			}
		} else {
			UserApp.getInstance().removeExtra("forceUpdate");
		}
	}

	/**
	 * Last failure text from VersionRequestCallback.
	 */
	protected String errorMessage = null;
	protected String newVersion = "";
	/**
	 * Seeded from the MIN_VERSION preference in startCheck and replaced by the server value on
	 * success.
	 */
	protected String minVersion = "";
	protected boolean resultShown = false;

	/**
	 * True when testVersion is newer than checkVersion. Fewer than two parts, or more than three,
	 * gives false.
	 */
	private boolean isUpdateAvailable(String testVersion, String checkVersion) {
		boolean processed = false;
		boolean ret = true;
		String pieces[] = testVersion.split("\\.");
		if (pieces.length < 2) {
			ret = false;
			processed = true;
		}

		if (!processed) {
			// Two parts are compared as decimal numbers. For "1.5" against "1.2", 1.2 < 1.5 gives
			// true.
			if (pieces.length == 2) {
				double dTestVersion = ConvertUtils.toDouble(testVersion);
				double dCheckVersion = ConvertUtils.toDouble(checkVersion);
				ret = (dCheckVersion < dTestVersion);
				processed = true;
			} else if (pieces.length == 3) {
				String piecesCheck[] = checkVersion.split("\\.");
				int nTestVersion1 = Integer.parseInt(pieces[0]);
				int nTestVersion2 = Integer.parseInt(pieces[1]);
				int nTestVersion3 = Integer.parseInt(pieces[2]);

				int nCheckVersion1 = Integer.parseInt(piecesCheck[0]);
				int nCheckVersion2 = Integer.parseInt(piecesCheck[1]);
				int nCheckVersion3 = Integer.parseInt(piecesCheck[2]);

				ret = false;
				if (nCheckVersion1 < nTestVersion1) {
					ret = true;
				} else if (nCheckVersion1 == nTestVersion1) {
					if (nCheckVersion2 < nTestVersion2) {
						ret = true;
					} else if (nCheckVersion2 == nTestVersion2) {
						if (nCheckVersion3 < nTestVersion3) {
							ret = true;
						}
					}
				}

				processed = true;
			}
		}

		if (processed)
			return ret;
		return false;
	}

	/**
	 * Same rules as isUpdateAvailable, with minVersion as the bound. The default "0" has one part
	 * and gives false, so no forced update happens until the server supplies a minimum. For a
	 * minimum of "1.2.0" and a current version of "1.1.9", 1 < 2 in the second field gives true.
	 */
	private boolean isBelowMinVersion(String minVersion, String checkVersion) {
		boolean processed = false;
		boolean ret = true;
		String pieces[] = minVersion.split("\\.");
		if (pieces.length < 2) {
			ret = false;
			processed = true;
		}

		if (!processed) {
			if (pieces.length == 2) {
				double dMinVersion = ConvertUtils.toDouble(minVersion);
				double dCheckVersion = ConvertUtils.toDouble(checkVersion);
				ret = (dCheckVersion < dMinVersion);
				processed = true;
			} else if (pieces.length == 3) {
				String piecesCheck[] = checkVersion.split("\\.");
				int nMinVersion1 = Integer.parseInt(pieces[0]);
				int nMinVersion2 = Integer.parseInt(pieces[1]);
				int nMinVersion3 = Integer.parseInt(pieces[2]);

				int nCheckVersion1 = Integer.parseInt(piecesCheck[0]);
				int nCheckVersion2 = Integer.parseInt(piecesCheck[1]);
				int nCheckVersion3 = Integer.parseInt(piecesCheck[2]);

				ret = false;
				if (nCheckVersion1 < nMinVersion1) {
					ret = true;
				} else if (nCheckVersion1 == nMinVersion1) {
					if (nCheckVersion2 < nMinVersion2) {
						ret = true;
					} else if (nCheckVersion2 == nMinVersion2) {
						if (nCheckVersion3 < nMinVersion3) {
							ret = true;
						}
					}
				}

				processed = true;
			}
		}

		if (processed)
			return ret;
		return false;
	}

	public void showUpdateDialog(Context context, ImageView imageView) {
		// No unshown result, so only the forceUpdate marker is refreshed and no dialog appears.
		if (newVersionInfo == null) {
			showForceUpdateDialog(false);
		} else {
			boolean blNeedUpdate = isUpdateAvailable(newVersion, currentVersion);
			boolean blForceUpdate = isBelowMinVersion(minVersion, currentVersion);
			// With a badge image and a newer version, the badge is shown and the method stops
			// unless the update is forced; a forced update also gets the dialog. A null image
			// view, as ProgressVersionCallback passes, always leads to the dialog.
			if (imageView != null && blNeedUpdate) {
				imageView.setVisibility(View.VISIBLE);
				if (!blForceUpdate)
					return;
			}
			// The result is taken and cleared first, so a second call for the same reply does not
			// prompt again.
			String newVersionInfo = this.newVersionInfo;
			this.newVersionInfo = null;
			AlertDialog.Builder alertBuilder = UserApp.getAlertBuilder(context);
			// Saved for UpdateDownloadClickListener, which starts the update service with it.
			this.context = context;
			alertBuilder
			.setTitle("发现新版本")
			.setMessage(newVersionInfo)
			.setPositiveButton("立即升级", new UpdateDownloadClickListener(this))
			.setNegativeButton("取消", new CancelUpdateClickListener(this)).show();

		}
	}

	protected Context context = null;

	/**
	 * Resets per-check state and reloads the cached minimum, so force checks still have the last
	 * known minimum before or without a reply. The outcome arrives later through
	 * VersionRequestCallback.
	 */
	public void startCheck(Context context, String currentVersion, boolean bNeedCheckFirst, boolean bAutoCheck) {
		this.currentVersion = currentVersion;
		newVersionInfo = null;
		this.currentVersionName = currentVersion;

		resultShown = false;

		minVersion = UserApp.getInstance().getPref("MIN_VERSION", "0");
		VersionRequestCallback requestCallback = new VersionRequestCallback(this);
		VersionChecker.getInstance().start(context, requestCallback, currentVersion, false);
	}

	public void setListener(VersionCheckListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the current time in milliseconds under last_check_update_tm.
	 */
	public void recordCheckTime(Context context) {
		UserApp.getInstance().setPref("last_check_update_tm", Long.toString(System.currentTimeMillis()));
	}

	/**
	 * Always true here, so checkVersionWithView always installs its callback.
	 */
	public boolean isCheckEnabled() {
		return true;
	}
}
