/*
 * Password-recovery screen that sends the recovered username and password back to its caller
 * together with an auto-login flag.
 */
package com.evravik.zhairbus.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FindPasswordActivity extends com.evravik.autotraffic.common.account.FindPasswordActivity {

	@Override
	public void returnToLogin(String username, String password) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		intent.putExtra("returnurl","act://com.evravik.zhairbus.account.AccountActivity/");
		intent.putExtra("autologin", "1");
		
		this.setResult(Activity.RESULT_OK, intent);
		
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
