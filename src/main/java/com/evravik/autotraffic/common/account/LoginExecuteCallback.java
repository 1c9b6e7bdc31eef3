/*
 * Fixes the progress text to 正在登录... and passes the mobile number and password on to
 * LoginCallback.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

/**
 * The login reply on the RequestHelper.execute2 path, handled like LoginCallback.
 */
class LoginExecuteCallback extends LoginCallback
{
	LoginExecuteCallback(LoginActivity activity, Context context, String mobile, String password)
	{
		super(activity, context, "正在登录...", mobile, password);
	}
}
