/*
 * FieldFocusListener bound to confirmPasswordEdit of ResetPasswordActivity, read when the listener
 * is created.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the confirm row focuses the repeated new password.
 */
class ConfirmPasswordLayoutListener extends FieldFocusListener
{
	ConfirmPasswordLayoutListener(ResetPasswordActivity activity)
	{
		super(activity.confirmPasswordEdit);
	}
}
