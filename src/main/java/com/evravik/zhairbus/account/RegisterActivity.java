/*
 * Registration screen that labels the agreement button with the app name and sends the new
 * credentials back to its caller for auto-login.
 */
package com.evravik.zhairbus.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

public class RegisterActivity extends
		com.evravik.autotraffic.common.account.RegisterActivity 
 {

	public void initViews() {

		Button agreementView = (Button) findViewById(R.id.button_agreement);
		// The label wraps the app name, for example appName "Bus" gives "《Bus用户协议》".
		agreementView.setText("《" + MyApp.getApp().appName + "用户协议》");
		agreementView.setOnClickListener(new UserAgreementClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.initViews();

	}
	
	@Override
	public void returnResult(String username, String password) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		intent.putExtra("returnurl","act://com.evravik.zhairbus.account.AccountActivity/");
		intent.putExtra("autologin", "1");
		
		this.setResult(Activity.RESULT_OK, intent);
		
		this.finish();
	}

}
