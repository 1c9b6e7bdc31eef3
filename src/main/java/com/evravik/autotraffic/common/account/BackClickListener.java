/*
 * Click handler that finishes the activity held by its AccountPresenter.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * The account screen's back button closes it.
 */
class BackClickListener implements View.OnClickListener
{
	final AccountPresenter presenter;

	BackClickListener(AccountPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void onClick(View v)
	{
		presenter.activity.finish();
	}
}
