/*
 * Sends both the button and the mobile field's editor action to validateAndRequestCode.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The get-code button checks the agreement and the mobile and asks for an SMS code.
 */
class RegisterGetCodeListener implements View.OnClickListener, TextView.OnEditorActionListener
{
	final RegisterActivity activity;

	RegisterGetCodeListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.validateAndRequestCode();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		onClick(v);
		// Returning false leaves the action unconsumed, so the keyboard's default handling still
		// runs.
		return false;
	}
}
