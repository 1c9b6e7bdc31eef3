/*
 * Registration reply handler that holds the submitted mobile number and password.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;

/**
 * Registered: the mobile and password go back to the login screen, which logs in with them.
 */
class RegisterApiCallback extends RequestListener
{
	final RegisterActivity activity;
	private final String mobile;
	private final String password;

	RegisterApiCallback(RegisterActivity activity, Context context, String text, String mobile, String password)
	{
		// text goes to RequestListener; RegisterCallback passes 正在提交... here.
		super(context, text);
		this.activity = activity;
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The values captured at submit time are returned, not the fields' current text.
		activity.returnResult(mobile, password);
	}
}
