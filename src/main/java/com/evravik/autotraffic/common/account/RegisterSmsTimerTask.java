/*
 * Runs CodeCheckTask against the registration screen's handler.
 */
package com.evravik.autotraffic.common.account;

/**
 * Each run asks RegisterSmsHandler to look for the registration code in the inbox.
 */
class RegisterSmsTimerTask extends CodeCheckTask
{
	RegisterSmsTimerTask(RegisterActivity activity)
	{
		// The activity's handler must already be set when this task is created.
		super(activity.handler);
	}
}
