/*
 * Login screen for this app. bindViews chooses whether to show the back button from the isBack
 * extra and wires the register and password-reset links. onLoginDone records the session, updates
 * the user tag and routes by returnUrl. dispatchKeyEvent consumes every BACK event and acts only
 * on a DOWN followed by an UP.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MainActivity;
import com.evravik.zhairbus.main.MyApp;

import java.util.Date;

public class LoginActivity extends
		com.evravik.autotraffic.common.account.LoginActivity {

	/**
	 * Set on BACK down and cleared on the matching up, so an UP whose DOWN was not seen here is
	 * ignored.
	 */
	private boolean keyDownPending = false;

	private void bindViews() {
		// The back button is visible only when isBack is exactly "true"; a missing extra or any
		// other value hides it.
		if (getIntent().getStringExtra("isBack") == null) {
			backButton.setVisibility(View.GONE);
		} else if (getIntent().getStringExtra("isBack").equals("true")) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new BackClickListener3(this));
		} else {
			backButton.setVisibility(View.GONE);
		}

		findViewById(R.id.account_register)
				.setOnClickListener(new RegisterClickListener(this));
		
		findViewById(R.id.account_password_reset).setOnClickListener(
				new FindPasswordClickListener(this));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
	}

	@Override
	protected void onLoginDone() {

		// The session token and the login time in epoch milliseconds are stored as config values
		// alongside the attribute flag.
		UserApp.getInstance().putAttribute("lastLoginStatMayChanged", "1");
		UserApp.getInstance().setConfig("lastLoginSessionId", UserApp.getInstance().token);
		UserApp.getInstance().setConfig("lastLoginTime",
				String.valueOf((new Date()).getTime()));

		String mobile = UserApp.getInstance().getMobile();
		String changedName = getResources().getString(R.string.app_name)
				+ "," + MyApp.getApp().clientTag + "," + mobile;
		MyApp.getApp().updateUserTag(null, changedName);

		// Routing: for the account URL it switches MainActivity to tab 3 and finishes only if an
		// isFinish extra of any value is present. Any other non-empty URL shows a toast and
		// finishes. An empty or null URL either opens MyMessageActivity as a new task (when
		// appFinish is present) or just shows the toast and finishes.
		if (returnUrl != null && returnUrl.length() > 0) {
			if (returnUrl
					.equals("act://com.evravik.zhairbus.account.AccountActivity/")) {

				Context context = UserApp.getInstance().getCurrentContext();
				if (context instanceof MainActivity) {
					((MainActivity) context).switchTab(3);
				}

				if (getIntent().getStringExtra("isFinish") != null) {
					finish();
				}

			} else {

				UserApp.showToast(LoginActivity.this, "登录成功");
				finish();

			}
		} else {
			if (getIntent().getStringExtra("appFinish") != null) {
				Intent intent = new Intent(this, MyMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				UserApp.showToast(LoginActivity.this, "登录成功");
				finish();
			} else {
				UserApp.showToast(LoginActivity.this, "登录成功");
				finish();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				keyDownPending = true;
			} else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
				if (keyDownPending) {
					keyDownPending = false;
					if (getIntent().getStringExtra("isBack") != null) {
						if (getIntent().getStringExtra("isBack")
								.equals("true")) {
							if (getIntent().getStringExtra("isBackMain") != null) {
								if (getIntent().getStringExtra("isBackMain")
										.equals("true")) {
									Intent intent = new Intent();
									intent.setClass(this, MainActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} else {
									finish();
								}
							} else {
								finish();
							}
						}
					}
				}
			}
			return true;
		} else {
			return super.dispatchKeyEvent(keyEvent);
		}
	}

}
