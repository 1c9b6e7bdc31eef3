/*
 * Button handler of UserAgreementActivity.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * Accepting the agreement leaves the mark that RegisterActivity.onResume reads, then closes it.
 */
class AgreementOkListener implements View.OnClickListener
{
	final UserAgreementActivity activity;

	AgreementOkListener(UserAgreementActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Stored on the application-wide UserApp instance, so it outlives this screen; it has to
		// be written before finish.
		UserApp.getInstance().putExtra("is_agree_user_agreement", "1");
		activity.finish();
	}
}
