/*
 * Adds nothing to RegisterGetCodeListener; it only gives the mobile field's editor action its own
 * type.
 */
package com.evravik.autotraffic.common.account;

/**
 * The keyboard action on the mobile field asks for the code.
 */
class RegisterPhoneActionListener extends RegisterGetCodeListener
{
	RegisterPhoneActionListener(RegisterActivity activity)
	{
		super(activity);
	}
}
