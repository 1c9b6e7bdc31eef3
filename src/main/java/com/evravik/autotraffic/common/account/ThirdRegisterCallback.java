/*
 * On success returns the server's member data as the "data" extra with RESULT_OK and closes
 * registration.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;

import java.io.Serializable;

/**
 * Registered and bound to the QQ or Sina account: the member's data goes back as the result
 * (LoginActivity's request code 8003 logs in with it).
 */
class ThirdRegisterCallback extends RequestListener
{
	final RegisterActivity activity;

	ThirdRegisterCallback(RegisterActivity activity, Context context, String text)
	{
		super(context, text);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		Intent intent = new Intent();
		// The reply's data must be Serializable to travel in the Intent; otherwise the cast
		// throws.
		intent.putExtra("data", (Serializable) ((Response) result).getData());
		// setResult must come before finish, or the caller won't receive the data.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
