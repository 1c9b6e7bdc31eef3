/*
 * FieldFocusListener bound to oldPasswordEdit of ResetPasswordActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the old password row focuses its field.
 */
class OldPasswordLayoutListener extends FieldFocusListener
{
	OldPasswordLayoutListener(ResetPasswordActivity activity)
	{
		super(activity.oldPasswordEdit);
	}
}
