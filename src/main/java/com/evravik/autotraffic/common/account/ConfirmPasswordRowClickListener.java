/*
 * FieldFocusListener bound to rePwdEditText; the field must exist before this is constructed.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the confirm row focuses the repeated new password.
 */
class ConfirmPasswordRowClickListener extends FieldFocusListener
{
	ConfirmPasswordRowClickListener(FindPasswordActivity activity)
	{
		super(activity.rePwdEditText);
	}
}
