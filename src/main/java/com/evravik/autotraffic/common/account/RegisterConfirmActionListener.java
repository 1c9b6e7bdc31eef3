/*
 * Behaves like RegisterSubmitListener and is built for RegisterActivity's editor action.
 */
package com.evravik.autotraffic.common.account;

/**
 * The keyboard action on the repeated password submits the registration.
 */
class RegisterConfirmActionListener extends RegisterSubmitListener
{
	RegisterConfirmActionListener(RegisterActivity activity)
	{
		super(activity);
	}
}
