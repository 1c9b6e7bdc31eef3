/*
 * Fills the account screen from the profile reply and handles its errors itself instead of through
 * RequestListener.
 */
package com.evravik.autotraffic.common.account;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * The member's profile fills the account screen. An expired session (L1) logs out and goes to
 * the login screen.
 */
class UserInfoListener extends RequestListener
{
	final AccountPresenter presenter;
	final AccountActivity activity;

	UserInfoListener(AccountPresenter presenter, AccountActivity activity, boolean needPhoto)
	{
		super(activity, false);
		this.presenter = presenter;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The reply's data must be a Map; applyAccountData takes it whole.
		activity.applyAccountData((Map) ((Response) result).getData());
	}

	@Override
	public void onError(String code, String message)
	{
		// Every error code shows its message here; the base onError is not called.
		UserApp.showShortToast(activity, message);
		if ("L1".equals(code))
		{
			// The login status is cleared before returning, so the caller sees the member as
			// logged out.
			UserApp.getInstance().setStatus(false);
			activity.returnToCaller();
		}
	}
}
