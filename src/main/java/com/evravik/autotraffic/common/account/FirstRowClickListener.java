/*
 * Row handler on the account screen.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * The member row opens my info, or the login screen when logged out.
 */
class FirstRowClickListener implements View.OnClickListener
{
	final AccountPresenter presenter;

	FirstRowClickListener(AccountPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void onClick(View v)
	{
		// Login state is checked on each tap, so the row reflects any login or logout made since
		// the screen opened.
		if (UserApp.getInstance().isLoggedIn())
			UserApp.startActivityWithBack(presenter.activity, MyInfoActivity.class);
		else
			presenter.goToLogin();
	}
}
