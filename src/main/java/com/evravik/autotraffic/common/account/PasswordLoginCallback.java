/*
 * Adds nothing to PasswordLoginListener and behaves the same way.
 */
package com.evravik.autotraffic.common.account;

/**
 * The saved-password login reply on the RequestHelper.execute2 path.
 */
class PasswordLoginCallback extends PasswordLoginListener
{
	PasswordLoginCallback(AccountPresenter presenter, AccountActivity activity)
	{
		super(presenter, activity);
	}
}
