/*
 * Link handler on the login screen.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.view.View;

/**
 * The register link opens registration; its result comes back under request code 8001.
 */
class LoginLinkClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginLinkClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// LoginActivity must match the code 8001 when the registration result comes back.
		activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 8001);
	}
}
