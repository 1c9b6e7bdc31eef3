/*
 * FieldFocusListener bound to newPasswordEdit of ResetPasswordActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the new password row focuses its field.
 */
class NewPasswordLayoutListener extends FieldFocusListener
{
	NewPasswordLayoutListener(ResetPasswordActivity activity)
	{
		super(activity.newPasswordEdit);
	}
}
