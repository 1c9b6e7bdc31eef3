/*
 * Inherits ResetSubmitListener unchanged, so the editor action also runs
 * ResetPasswordActivity.validateInput.
 */
package com.evravik.autotraffic.common.account;

/**
 * The keyboard action on the repeated password submits the change.
 */
class ResetConfirmActionListener extends ResetSubmitListener
{
	ResetConfirmActionListener(ResetPasswordActivity activity)
	{
		super(activity);
	}
}
