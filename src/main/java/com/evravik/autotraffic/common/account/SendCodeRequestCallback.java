/*
 * On success hands the mobile captured at request time to FindPasswordActivity.onCodeSent; errors
 * keep RequestListener's own handling, since onError is not overridden.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;

/**
 * The server sent the reset code: the screen moves on to the code and the new password.
 */
class SendCodeRequestCallback extends RequestListener
{
	final FindPasswordActivity activity;
	private final String mobile;

	SendCodeRequestCallback(FindPasswordActivity activity, Context context, String mobile)
	{
		super(context);
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(Object result)
	{
		activity.onCodeSent(mobile);
	}
}
