/*
 * Adds one step before PasswordLoginListener's success handling.
 */
package com.evravik.autotraffic.common.account;

import com.evravik.autotraffic.common.ScrollState;
import com.evravik.core.user.UserApp;

/**
 * The reply to a QQ or Sina login: like the password login, and it records that way of logging in.
 */
class OauthLoginListener extends PasswordLoginListener
{
	private final String appname;

	OauthLoginListener(AccountPresenter presenter, AccountActivity activity, String appname)
	{
		super(presenter, activity);
		this.appname = appname;
	}

	@Override
	public void onSuccess(Object result)
	{
		// appname must be a key of ScrollState.loginWays: "qq" stores "1" and "sina" stores "2";
		// any name not in the map stores null. This runs before the login is marked as changed.
		UserApp.getInstance().setPref("login_way", ScrollState.loginWays.get(appname));
		super.onSuccess(result);
	}
}
