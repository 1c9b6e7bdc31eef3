/*
 * Base for every back, exit and close listener here; both click forms end the held activity in the
 * same way.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the screen, from a button or from a dialog's button.
 */
class FinishListener implements View.OnClickListener, DialogInterface.OnClickListener
{
	final Activity activity;

	FinishListener(Activity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}

	/**
	 * The dialog and the button index are ignored.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
