/*
 * Gives the same save handling as MyInfoRequestCallback but is built on RequestListener, whose
 * constructor also takes a text. Success calls onSaveSuccess and errors are shown in a toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

class MyInfoRequestHandler extends RequestListener
{
	final MyInfoActivity activity;

	MyInfoRequestHandler(MyInfoActivity activity, Context context, String text)
	{
		super(context, text);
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
