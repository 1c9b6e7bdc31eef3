/*
 * Starts MyOrderActivity from the account screen through UserApp.startActivityWithBack.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * The orders row opens the member's orders.
 */
class ThirdRowClickListener implements View.OnClickListener
{
	final AccountPresenter presenter;

	ThirdRowClickListener(AccountPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void onClick(View v)
	{
		// presenter.activity must already be set when the row is tapped.
		UserApp.startActivityWithBack(presenter.activity, MyOrderActivity.class);
	}
}
