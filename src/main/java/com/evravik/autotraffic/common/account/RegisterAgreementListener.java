/*
 * Link handler on the registration screen.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * The agreement link opens the user agreement; accepting it ticks the box on return.
 */
class RegisterAgreementListener implements View.OnClickListener
{
	final RegisterActivity activity;

	RegisterAgreementListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// The agreement screen writes its mark into UserApp, and RegisterActivity reads it when it
		// resumes.
		UserApp.startActivityDirect(activity, UserAgreementActivity.class, false, null);
	}
}
