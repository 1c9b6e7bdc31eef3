/*
 * Request reply handler that starts the registration countdown.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;

/**
 * The server sent the registration code: the screen moves on to the code and the password.
 */
class CodeApplicationApiCallback extends RequestListener
{
	final RegisterActivity activity;

	CodeApplicationApiCallback(RegisterActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The number is read from the field when the reply arrives, not from the request, so it is
		// whatever the field holds at that moment.
		activity.startCountdown(activity.phoneEdit.getText().toString());
	}
}
