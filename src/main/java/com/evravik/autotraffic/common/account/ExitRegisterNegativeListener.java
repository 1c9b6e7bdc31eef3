/*
 * Dialog button handler for RegisterActivity that only dismisses the dialog.
 */
package com.evravik.autotraffic.common.account;

/**
 * "否" in the exit dialog goes on with the registration.
 */
class ExitRegisterNegativeListener extends DismissListener
{
	ExitRegisterNegativeListener(RegisterActivity activity)
	{
	}
}
