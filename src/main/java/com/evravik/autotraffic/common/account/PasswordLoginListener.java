/*
 * Base of the automatic and OAuth login replies; both use the same success and error paths.
 */
package com.evravik.autotraffic.common.account;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * The reply to the account screen's automatic login. Success logs the member in and loads the
 * profile; a refusal goes to the login screen.
 */
class PasswordLoginListener extends RequestListener
{
	final AccountPresenter presenter;
	final AccountActivity activity;

	PasswordLoginListener(AccountPresenter presenter, AccountActivity activity)
	{
		// false is the same second argument that OrderListCallback names showProgress.
		super(activity, false);
		this.presenter = presenter;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// putAll merges the reply into the stored user map, so keys missing from the reply keep
		// their old values; setting the status and saving come after this, so the saved copy
		// includes the reply.
		UserApp.getInstance().getUserInfoMap().putAll((Map) ((Response) result).getData());
		UserApp.getInstance().setStatus(true);
		UserApp.getInstance().saveUserInfo();
		activity.markLoginChanged();
	}

	@Override
	public void onError(String code, String message)
	{
		UserApp.showShortToast(activity, message);
		// The status is cleared before leaving, so the caller sees the member as logged out.
		UserApp.getInstance().setStatus(false);
		activity.returnToCaller();
	}
}
