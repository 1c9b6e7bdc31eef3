/*
 * Reuses FieldFocusListener for the password row.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the password row focuses the password field.
 */
class RegisterPasswordLayoutListener extends FieldFocusListener
{
	RegisterPasswordLayoutListener(RegisterActivity activity)
	{
		// Reads passwordEdit now, so the activity must have bound that field before it builds this
		// listener.
		super(activity.passwordEdit);
	}
}
