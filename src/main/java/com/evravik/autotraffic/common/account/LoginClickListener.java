/*
 * Submits the login form through LoginActivity.submitLogin whenever the bound view is clicked.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public void onClick(View v)
	{
		activity.submitLogin();
	}
}
