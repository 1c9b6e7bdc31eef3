/*
 * FinishListener bound to LoginActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * The login screen's back button closes it.
 */
class LoginBackListener extends FinishListener
{
	LoginBackListener(LoginActivity activity)
	{
		super(activity);
	}
}
