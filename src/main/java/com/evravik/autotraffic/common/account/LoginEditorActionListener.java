/*
 * Submits login on every editor action from the bound field, whatever its action id.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener
{
	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		activity.submitLogin();
		// Returning false leaves the action unconsumed, so default handling still runs.
		return false;
	}
}
