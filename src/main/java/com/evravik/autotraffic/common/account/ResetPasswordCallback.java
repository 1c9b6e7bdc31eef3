/*
 * One callback type for two screens: the constructor chosen decides which activity field is set,
 * and onSuccess branches on that.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestCallback;

/**
 * On the RequestHelper.execute2 path: the reply to a forgotten password's reset
 * (FindPasswordActivity, as ResetPasswordRequestCallback) or to a password change
 * (ResetPasswordActivity, as ResetPasswordApiCallback).
 */
class ResetPasswordCallback extends RequestCallback
{
	private final FindPasswordActivity findActivity;
	private final ResetPasswordActivity resetActivity;
	private final String mobile;
	private final String password;

	/**
	 * Keeps mobile and password for returnToLogin; resetActivity stays null.
	 */
	ResetPasswordCallback(FindPasswordActivity activity, Context context, String mobile, String password)
	{
		super(context);
		this.findActivity = activity;
		this.resetActivity = null;
		this.mobile = mobile;
		this.password = password;
	}

	/**
	 * No mobile or password is kept here; on success passwordChanged reads the new password from
	 * the screen.
	 */
	ResetPasswordCallback(ResetPasswordActivity activity, Context context)
	{
		super(context);
		this.findActivity = null;
		this.resetActivity = activity;
		this.mobile = null;
		this.password = null;
	}

	@Override
	public void onSuccess(Object result)
	{
		// A non-null findActivity marks the forgotten-password case; otherwise the password change
		// path runs.
		if (findActivity != null)
			findActivity.returnToLogin(mobile, password);
		else
			ResetPasswordApiCallback.passwordChanged(resetActivity);
	}
}
