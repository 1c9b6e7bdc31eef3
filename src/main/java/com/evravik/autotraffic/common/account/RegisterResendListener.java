/*
 * Same behaviour as RegisterGetCodeListener, bound to the resend control instead.
 */
package com.evravik.autotraffic.common.account;

/**
 * Asks for a new SMS code for the same mobile.
 */
class RegisterResendListener extends RegisterGetCodeListener
{
	RegisterResendListener(RegisterActivity activity)
	{
		super(activity);
	}
}
