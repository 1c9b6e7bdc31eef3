/*
 * Records a successful login-statistics request: it puts a lastLoginStatMayChanged marker in the
 * app extras and saves the current token and time as the last login preferences; errors are
 * ignored.
 */
package com.evravik.zhairbus.main;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Date;

/*
 *   登录统计请求回调类
 */
class LoginStatCallback extends RequestListener<Response>
{

	final WelcomeActivity activity;


	LoginStatCallback(WelcomeActivity welcomeActivity, Context context,
			boolean showDialog)
	{
		super(context, showDialog);
		activity = welcomeActivity;
	}


	public void handleResult(Response response)
	{
		UserApp.getInstance().putExtra("lastLoginStatMayChanged", "1");
        UserApp.getInstance().setPref("lastLoginSessionId", UserApp.getInstance().token);
        // Saved as milliseconds since the epoch, written as a decimal string.
        UserApp.getInstance().setPref("lastLoginTime", String.valueOf((new Date()).getTime()));
	}


	public void onError(String code, String message)
	{
		
	}

}
