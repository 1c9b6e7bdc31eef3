/*
 * FieldFocusListener bound to mobileEditText, which must exist when this is created.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the mobile row focuses the mobile field.
 */
class MobileRowClickListener extends FieldFocusListener
{
	MobileRowClickListener(FindPasswordActivity activity)
	{
		super(activity.mobileEditText);
	}
}
