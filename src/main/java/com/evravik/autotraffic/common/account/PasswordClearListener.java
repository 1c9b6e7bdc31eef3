/*
 * Empties the login screen's password field when its clear control is clicked.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class PasswordClearListener implements View.OnClickListener
{
	final LoginActivity activity;

	PasswordClearListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public void onClick(View v)
	{
		activity.passwordEdit.setText(null);
	}
}
