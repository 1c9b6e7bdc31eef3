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

	public void onClick(View paramView)
	{
		// Prefills the reset screen with the typed phone. The result comes back under request code
		// 8002.
		Intent localIntent = new Intent(activity, FindPasswordActivity.class);
		localIntent.putExtra("userName", activity.phoneEdit.getText().toString());
		activity.startActivityForResult(localIntent, 8002);
	}
}
