/*
 * Timer task that polls for an SMS code.
 */
package com.evravik.autotraffic.common.account;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Each run asks the screen's handler (message 10) to look for the SMS code in the inbox.
 */
class CodeCheckTask extends TimerTask
{
	private final Handler handler;

	CodeCheckTask(FindPasswordActivity activity)
	{
		this(activity.handler);
	}

	CodeCheckTask(Handler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// run executes on the Timer's thread; sending a message moves the inbox check onto the
		// handler's thread.
		handler.sendEmptyMessage(10);
	}
}
