/*
 * Routes the submit button and the editor action to FindPasswordActivity.submitReset.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The submit button, or the keyboard action on the repeated password, sends the new password.
 */
class ResetSubmitClickListener implements View.OnClickListener, TextView.OnEditorActionListener
{
	final FindPasswordActivity activity;

	ResetSubmitClickListener(FindPasswordActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.submitReset();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Runs for any actionId; returning false leaves the action unconsumed, so the editor's
		// default handling continues.
		onClick(v);
		return false;
	}
}
