/*
 * Adds nothing to UserInfoListener; needPhoto is passed straight through.
 */
package com.evravik.autotraffic.common.account;

/**
 * The profile reply on the RequestHelper.execute2 path.
 */
class UserInfoCallback extends UserInfoListener
{
	UserInfoCallback(AccountPresenter presenter, AccountActivity activity, boolean needPhoto)
	{
		super(presenter, activity, needPhoto);
	}
}
