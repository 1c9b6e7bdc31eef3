/*
 * On success hands the mobile and new password captured at request time to
 * FindPasswordActivity.returnToLogin.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;

/**
 * The new password is set: back to the login screen, which logs in with it.
 */
class ResetPasswordRequestCallback extends RequestListener
{
	final FindPasswordActivity activity;
	private final String mobile;
	private final String password;

	/**
	 * mobile and password are fixed here, so later edits on the screen don't change what
	 * returnToLogin receives.
	 */
	ResetPasswordRequestCallback(FindPasswordActivity activity, Context context, String mobile, String password)
	{
		super(context);
		this.activity = activity;
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public void onSuccess(Object result)
	{
		activity.returnToLogin(mobile, password);
	}
}
