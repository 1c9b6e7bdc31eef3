/*
 * FieldFocusListener bound to confirmPasswordEdit of RegisterActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the confirm row focuses the repeated password.
 */
class RegisterConfirmLayoutListener extends FieldFocusListener
{
	RegisterConfirmLayoutListener(RegisterActivity activity)
	{
		super(activity.confirmPasswordEdit);
	}
}
