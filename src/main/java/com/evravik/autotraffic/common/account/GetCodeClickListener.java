/*
 * Routes both input paths to FindPasswordActivity.requestCode.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The get-code button, or the keyboard action on the mobile field, asks for an SMS code.
 */
class GetCodeClickListener implements View.OnClickListener, TextView.OnEditorActionListener
{
	final FindPasswordActivity activity;

	GetCodeClickListener(FindPasswordActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.requestCode();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		onClick(v);
		// Returning false leaves the action unconsumed, so the keyboard's default handling still
		// runs after the request.
		return false;
	}
}
