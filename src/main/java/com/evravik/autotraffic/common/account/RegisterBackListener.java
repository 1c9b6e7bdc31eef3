/*
 * Sends both the back button and an editor action to RegisterActivity.confirmExit.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The back button asks before giving up the registration.
 */
class RegisterBackListener implements View.OnClickListener, TextView.OnEditorActionListener
{
	final RegisterActivity activity;

	RegisterBackListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.confirmExit();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		onClick(v);
		// Returning false leaves the action unconsumed, so the keyboard's default handling still
		// runs.
		return false;
	}
}
