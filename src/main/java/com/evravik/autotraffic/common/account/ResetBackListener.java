/*
 * Finishes the password change screen through FinishListener.
 */
package com.evravik.autotraffic.common.account;

/**
 * The back button leaves the password change.
 */
class ResetBackListener extends FinishListener
{
	ResetBackListener(ResetPasswordActivity activity)
	{
		super(activity);
	}
}
