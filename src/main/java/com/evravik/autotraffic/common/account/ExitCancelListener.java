/*
 * Dialog button handler for FindPasswordActivity that only dismisses the dialog.
 */
package com.evravik.autotraffic.common.account;

/**
 * "否" in the exit dialog stays on the password reset.
 */
class ExitCancelListener extends DismissListener
{
	ExitCancelListener(FindPasswordActivity activity)
	{
	}
}
