/*
 * Opens the password recovery screen, passing the phone number typed so far as userName. It starts
 * the screen for a result, so the result comes back to LoginActivity under request code 8002.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.view.View;

class LoginFindPasswordClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginFindPasswordClickListener(LoginActivity loginactivity)
	{
		this.activity = loginactivity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(activity, FindPasswordActivity.class);
		intent.putExtra("userName", activity.phoneEdit.getText().toString());
		activity.startActivityForResult(intent, 8002);
	}
}
