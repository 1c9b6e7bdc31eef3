/*
 * Clears the login screen's phone field when its clear control is clicked, by setting the field's
 * text to null.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class AccountClearListener implements View.OnClickListener
{
	final LoginActivity activity;

	AccountClearListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public void onClick(View v)
	{
		activity.phoneEdit.setText(null);
	}
}
