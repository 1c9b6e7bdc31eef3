/*
 * Closes the registration screen through FinishListener, returning to whichever screen started it.
 */
package com.evravik.autotraffic.common.account;

/**
 * The login link goes back to the login screen that opened registration.
 */
class RegisterLoginListener extends FinishListener
{
	RegisterLoginListener(RegisterActivity activity)
	{
		super(activity);
	}
}
