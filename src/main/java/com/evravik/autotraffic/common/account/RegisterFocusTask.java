/*
 * Timer task for RegisterActivity.
 */
package com.evravik.autotraffic.common.account;

import java.util.TimerTask;

/**
 * Shortly after the screen shows, focuses the mobile field and opens the keyboard.
 */
class RegisterFocusTask extends TimerTask
{
	final RegisterActivity activity;

	RegisterFocusTask(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// run executes on the Timer's thread, so the focus and keyboard work is posted to the UI
		// thread, where views must be touched.
		activity.runOnUiThread(() -> new FieldFocusListener(activity.phoneEdit).onClick(activity.phoneEdit));
	}
}
