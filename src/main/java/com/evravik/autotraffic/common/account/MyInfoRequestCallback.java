/*
 * Reports a profile save back to MyInfoActivity. A successful reply calls onSaveSuccess without
 * reading its data, and an error shows the server message in a toast on that activity.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestCallback;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

class MyInfoRequestCallback extends RequestCallback
{
	final MyInfoActivity activity;

	MyInfoRequestCallback(MyInfoActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	public void handleResponse(Response response)
	{
		activity.onSaveSuccess();
	}

	@Override
	public void onSuccess(Object result)
	{
		handleResponse((Response) result);
	}

	@Override
	public void onError(String code, String error)
	{
		UserApp.showShortToast(activity, error);
	}
}
