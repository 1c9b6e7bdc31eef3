/*
 * Click handler that calls AccountActivity through the presenter's activity field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * The header's menu button (注销) logs out; AccountActivity.loadAccountInfo runs the logout.
 */
class MenuClickListener implements View.OnClickListener
{
	final AccountPresenter presenter;

	MenuClickListener(AccountPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void onClick(View v)
	{
		presenter.activity.loadAccountInfo();
	}
}
