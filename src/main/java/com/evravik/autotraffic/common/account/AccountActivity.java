/*
 * Shows the signed-in member's account screen and hands most account work to an AccountPresenter.
 * onCreate inflates the layout and binds the views, then passes this activity to the presenter's
 * init, so the presenter receives an activity whose view fields already exist. onResume asks the
 * presenter to auto-login every time the screen comes back. The protected helpers are thin hooks:
 * they forward to the presenter, start the login screen, or jump back to returnClass with the
 * stored returnUrl.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

import java.util.Map;

public class AccountActivity extends BaseActivity {
	protected ImageButton backButton;
	protected ImageButton menuButton;
	protected TextView nameView;
	protected TextView levelView;
	protected TextView accountText;
	protected TextView balanceView;
	protected RelativeLayout firstRow;
	protected RelativeLayout secondRow;
	protected RelativeLayout thirdRow;
	/**
	 * Activity class used as the destination by both startLogin and returnToCaller; only
	 * returnToCaller checks it for null.
	 */
	protected Class returnClass;
	private AccountPresenter accountHelper=new AccountPresenter();
	protected String returnUrl = "";
	protected String loginAction = "member_login";
	protected boolean loginEnabled = true;

	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		menuButton = (ImageButton) findViewById(R.id.menu);
		firstRow = (RelativeLayout) findViewById(R.id.first_row);
		nameView = (TextView) findViewById(R.id.name);
		levelView = (TextView) findViewById(R.id.level);
		accountText = (TextView) findViewById(R.id.mobile);
		// The account line is filled once, when views are bound, so it shows the phone number
		// UserApp held at onCreate time.
		accountText.setText(UserApp.getInstance().getPhoneNum());
		balanceView = (TextView) findViewById(R.id.balance);
		secondRow = (RelativeLayout) findViewById(R.id.second_row);
		thirdRow = (RelativeLayout) findViewById(R.id.third_row);
	}
	protected void applyAccountData(Map detailMap) {
		accountHelper.applyUserInfo(detailMap);
	}
	protected void startLogin() {
		Bundle bundle = new Bundle();
		bundle.putString("returnurl", "act://com.evravik.autotraffic.account.AccountActivity/");
		// The return URL is fixed to this account screen, and the same returnClass field used for
		// returning also decides which activity opens here.
		UserApp.startActivityDirect(this, returnClass, true, bundle);
	}
	protected void markLoginChanged() {
		// Sets the shared flag in UserApp to "1" before forcing the presenter to reload user info
		// with true, so anything reading that flag during the reload already sees it.
		UserApp.getInstance().putExtra("lastLoginStatMayChanged", "1");
		accountHelper.loadUserInfo(true);
	}
	protected void refreshAccount() {
		accountHelper.clearFields();
	}
	protected void returnToCaller() {
		// Does nothing unless both the URL and the class are set; otherwise it relaunches
		// returnClass with the URL and an isFinish value of "true", then closes this screen.
		if (returnUrl != null && returnClass != null) {
			Intent intent = new Intent(this, returnClass);
			intent.putExtra("returnurl", returnUrl);
			intent.putExtra("isFinish", "true");
			startActivity(intent);
			finish();
		}
	}
	protected void loadAccountInfo() {
		accountHelper.logout();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_account);
		isBackAct = false;
		initViews();
		// Must run after initViews because the presenter is handed an activity whose views are
		// expected to be bound.
		accountHelper.init(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		accountHelper.autoLogin();
	}
}
