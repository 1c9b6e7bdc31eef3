/*
 * ClearButtonWatcher bound to clearPhoneButton of LoginActivity, read at construction.
 */
package com.evravik.autotraffic.common.account;

/**
 * Shows the mobile field's clear button while it holds text.
 */
class MobileTextWatcher extends ClearButtonWatcher
{
	MobileTextWatcher(LoginActivity activity)
	{
		super(activity.clearPhoneButton);
	}
}
