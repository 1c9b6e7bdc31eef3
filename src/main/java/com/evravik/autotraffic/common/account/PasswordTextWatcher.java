/*
 * ClearButtonWatcher bound to clearPasswordButton of LoginActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * Shows the password field's clear button while it holds text.
 */
class PasswordTextWatcher extends ClearButtonWatcher
{
	PasswordTextWatcher(LoginActivity activity)
	{
		super(activity.clearPasswordButton);
	}
}
