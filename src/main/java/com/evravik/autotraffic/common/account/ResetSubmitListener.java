/*
 * Sends both the submit button and the editor action to ResetPasswordActivity.validateInput;
 * ResetConfirmActionListener extends it unchanged.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The submit button, or the keyboard action on the repeated password, checks and sends the change.
 */
class ResetSubmitListener implements View.OnClickListener, TextView.OnEditorActionListener
{
	final ResetPasswordActivity activity;

	ResetSubmitListener(ResetPasswordActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.validateInput();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Fires on every editor action and returns false, so the action is not marked consumed.
		onClick(v);
		return false;
	}
}
