/*
 * FieldFocusListener bound to the find-password screen's verifyEditText, which must exist when
 * this listener is built.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the code row focuses the SMS code field.
 */
class VerifyCodeRowClickListener extends FieldFocusListener
{
	VerifyCodeRowClickListener(FindPasswordActivity activity)
	{
		super(activity.verifyEditText);
	}
}
