/*
 * Handles a login reply for LoginActivity. On success it records the local login way as the last
 * one used, then passes the reply's map to onLoginSuccess together with the app name and open id
 * given at construction. On error it shows the message in a toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.autotraffic.common.ScrollState;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

class LoginCallback extends RequestListener
{
	final LoginActivity activity;
	private final String appName;
	private final String openId;

	LoginCallback(LoginActivity activity, Context context, String text, String appName, String openId)
	{
		super(context, text);
		this.activity = activity;
		this.appName = appName;
		this.openId = openId;
	}

	@SuppressWarnings(
	{ "rawtypes", "unchecked" })
	public void handleResponse(Response response)
	{
		// The reply data is cast to a Map, so any other type throws here.
		Map resultData = (Map) response.getData();
		UserApp.getInstance().setPref("login_way", (String) ScrollState.loginWays.get("local"));
		// 记录最后一次登录的方式

		// 登录ok啦
		activity.onLoginSuccess(appName, openId, resultData);
	}

	@Override
	public void onSuccess(Object result)
	{
		handleResponse((Response) result);
	}

	@Override
	public void onError(String code, String error)
	{
		UserApp.showShortToast(getContext(), error);
	}
}
