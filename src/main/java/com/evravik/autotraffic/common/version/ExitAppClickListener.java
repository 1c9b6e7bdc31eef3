/*
 * Click handler for the forced-update dialog: it dismisses the dialog and reflectively calls the
 * public no-argument finish of the current context, showing any exception's message instead.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

import java.lang.reflect.Method;

class ExitAppClickListener implements DialogInterface.OnClickListener {

	final AppVersionChecker owner;

	ExitAppClickListener(AppVersionChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			final Method method = UserApp.getInstance().getCurrentContext().getClass().getMethod("finish");
			method.invoke(UserApp.getInstance().getCurrentContext());
		} catch (Exception ex) {
			UserApp.showShortMessage(ex.getMessage());
		}
	}
}
