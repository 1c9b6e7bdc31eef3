/*
 * FinishListener that finishes FindPasswordActivity from its exit dialog.
 */
package com.evravik.autotraffic.common.account;

/**
 * "是" in the exit dialog leaves the password reset.
 */
class ExitConfirmListener extends FinishListener
{
	ExitConfirmListener(FindPasswordActivity activity)
	{
		super(activity);
	}
}
