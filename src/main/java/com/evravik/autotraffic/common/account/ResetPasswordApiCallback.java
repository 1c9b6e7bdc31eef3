/*
 * Handles a successful password change reply; the static passwordChanged is shared with
 * ResetPasswordCallback, so both request paths end the same way.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.user.UserApp;

/**
 * The password is changed: the saved password becomes the new one, so that the next automatic
 * login uses it, and the screen closes.
 */
class ResetPasswordApiCallback extends RequestListener
{
	final ResetPasswordActivity activity;

	ResetPasswordApiCallback(ResetPasswordActivity activity, Context context, String text)
	{
		super(context, text);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		passwordChanged(activity);
	}

	static void passwordChanged(ResetPasswordActivity activity)
	{
		// The password comes from the field when the reply arrives, trimmed, so what is saved is
		// the field's text at that moment rather than a value captured at request time.
		String password = activity.newPasswordEdit.getText().toString().trim();
		// Written to the user info map and saved before the preference is set; finish runs last,
		// after the field has been read.
		UserApp.getInstance().getUserInfoMap().put("PASSWORD", password);
		UserApp.getInstance().saveUserInfo();
		UserApp.getInstance().setPref("PASSWORD", password);
		UserApp.showShortToast(activity, "密码修改成功！");
		activity.finish();
	}
}
