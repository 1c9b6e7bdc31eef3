/*
 * FinishListener that finishes RegisterActivity from its exit dialog.
 */
package com.evravik.autotraffic.common.account;

/**
 * "是" in the exit dialog gives up the registration.
 */
class ExitRegisterPositiveListener extends FinishListener
{
	ExitRegisterPositiveListener(RegisterActivity activity)
	{
		super(activity);
	}
}
