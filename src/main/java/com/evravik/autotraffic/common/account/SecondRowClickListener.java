/*
 * Opens the messages through MessageListLoader for the logged-in member's mobile.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * The messages row loads the member's messages and opens them.
 */
class SecondRowClickListener implements View.OnClickListener
{
	final AccountPresenter presenter;

	SecondRowClickListener(AccountPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void onClick(View v)
	{
		// A new loader per tap, and the mobile is read from UserApp at tap time, so it follows the
		// current login.
		new MessageListLoader().loadMessages(presenter.activity, UserApp.getInstance().getMobile());
	}
}
