/*
 * Routes both the register button and the keyboard's editor action to
 * RegisterActivity.submitRegister.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The register button, or the keyboard action on the repeated password, submits the registration.
 */
class RegisterSubmitListener implements View.OnClickListener, TextView.OnEditorActionListener
{
	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.submitRegister();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Submits for every actionId and event, then returns false so the action isn't reported as
		// handled and the editor's default handling still runs.
		onClick(v);
		return false;
	}
}
