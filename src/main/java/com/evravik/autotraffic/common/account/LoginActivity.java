/*
 * Logs a member in with a phone number and password. onCreate binds the views and then wires
 * listeners, pre-filling the phone field from the saved last user name or from the current
 * member's mobile. submitLogin validates input, hides the keyboard and calls login, which resets
 * and saves UserApp's user info before posting the login action through RequestHelper.execute2 or
 * ApiRequest.send. onLoginSuccess merges the returned map into UserApp, persists the credentials
 * and calls the empty onLoginDone hook that subclasses can fill. onActivityResult handles a
 * code-8003 result carrying a user map, and otherwise the find-password result, which can trigger
 * an automatic login.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.PasswordCipher;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.InputMethodUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity {
	public EditText phoneEdit;
	public EditText passwordEdit;
	protected Button loginButton;
	protected ImageButton backButton;
	ImageButton clearPhoneButton;
	ImageButton clearPasswordButton;
	protected String returnUrl = null;
	public Intent pendingIntent;
	public String isBackUrl;
	public String savedUserName = null;
	public String savedField1 = null;
	public String savedField2 = null;
	/**
	 * A subclass can swap this action; a name containing "_new" makes login encrypt the password.
	 */
	protected String loginAction = "member_login";
	private void bindViews() {
		this.backButton = (ImageButton) this.findViewById(R.id.back);
		this.phoneEdit = (EditText) this.findViewById(R.id.login_mobile);
		this.passwordEdit = (EditText) this.findViewById(R.id.login_password);
		this.clearPhoneButton = (ImageButton) this.findViewById(R.id.clear_mobile);
		this.clearPasswordButton = (ImageButton) this.findViewById(R.id.clear_password);
		this.loginButton = (Button) this.findViewById(R.id.login_button);
	}

	private void setupListeners() {
		this.backButton.setOnClickListener(new LoginBackListener(this));

		this.findViewById(R.id.login_link).setOnClickListener(new LoginLinkClickListener(this));

		this.findViewById(R.id.find_password_link).setOnClickListener(new LoginFindPasswordClickListener(this));
		
		String uname = UserApp.getInstance().getPref("lastUserName", "");
		if (uname != null) {
			this.phoneEdit.setText(uname);
		}
		// A non-empty member id means UserApp already holds a member, and that member's mobile
		// replaces the saved last user name.
		if(UserApp.getInstance().getMemberId().length()>0)
			this.phoneEdit.setText(UserApp.getInstance().getMobile());
		
		this.clearPhoneButton.setOnClickListener(new AccountClearListener(this));

		// A clear button is shown only when its field already has text at startup; later changes
		// are left to the text watchers.
		if (!this.phoneEdit.getText().toString().equals("")) {
			this.clearPhoneButton.setVisibility(View.VISIBLE);
		}

		this.phoneEdit.addTextChangedListener(new MobileTextWatcher(this));

		this.clearPasswordButton.setOnClickListener(new PasswordClearListener(this));

		if (!this.passwordEdit.getText().toString().equals("")) {
			this.clearPasswordButton.setVisibility(View.VISIBLE);
		}

		this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

		this.passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));

		this.findViewById(R.id.login_mobile_row).setOnClickListener(new AccountFocusListener(this));

		this.findViewById(R.id.password_row).setOnClickListener(new PasswordFocusListener(this));

		this.loginButton.setOnClickListener(new LoginClickListener(this));

		this.getIntent().getStringExtra("returnurl");
		// returnUrl stays null unless the launching intent carries a returnurl extra.
		if (this.getIntent().getStringExtra("returnurl") != null) {
			this.returnUrl = this.getIntent().getStringExtra("returnurl");
		}
	}
	protected void submitLogin() {
		String mobile = LoginActivity.this.phoneEdit.getText().toString();
		String password = LoginActivity.this.passwordEdit.getText().toString();
		// Only emptiness is checked, and neither value is trimmed.
		if (mobile == null || mobile.length() == 0) {
			UserApp.showShortToast(LoginActivity.this, "请输入手机号");
			return;
		}
		if (password == null || password.length() == 0) {
			UserApp.showShortToast(LoginActivity.this, "请输入密码");
			return;
		}
		// Focus moves to the password field before the keyboard is hidden, so getCurrentFocus has
		// a view to hide it from.
		LoginActivity.this.passwordEdit.setFocusable(true);
		LoginActivity.this.passwordEdit.setFocusableInTouchMode(true);
		LoginActivity.this.passwordEdit.requestFocus();
		InputMethodUtils.hideSoftInput(LoginActivity.this.getCurrentFocus());
		LoginActivity.this.login(mobile, password);
	}
	public void login(String mobile, String password) {
		// The stored user info is reset and saved before any request is sent, whatever the outcome
		// of the login.
		UserApp.getInstance().resetUserInfo();
		UserApp.getInstance().saveUserInfo();
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),this.loginAction,UserApp.getInstance().cityCode,UserApp.getInstance().cityAllName,UserApp.getInstance().cityId);
		params.put("mobile", mobile);
		if(this.loginAction.indexOf("_new")>-1)
		params.put("password", PasswordCipher.encrypt(password, UserApp.getInstance().secretKey));
		else params.put("password", password);
        // Logged-in sessions post through RequestHelper.execute2, others through ApiRequest.send
        // with a progress message; both callbacks receive the mobile and the plain password.
        if(UserApp.getInstance().loggedIn)
            RequestHelper.execute2(params, new LoginExecuteCallback(this,this,mobile,password));
        else   ApiRequest.send(params,new LoginCallback(this, this, "正在登录...", mobile, password));
	}


	public void onLoginSuccess(String mobile, String password,Map userMap) {
		Map map = UserApp.getInstance().getUserInfoMap();
		// The server map is laid over UserApp's current map, and PASSWORD and SAVEPWD are written
		// afterwards, so server keys with those names are overwritten.
		map.putAll(userMap);
		map.put("PASSWORD", password);
		map.put("SAVEPWD", "1");
		UserApp.getInstance().setStatus(true);
		UserApp.getInstance().saveUserInfo();
		UserApp.getInstance().setPref("PASSWORD", password);
		UserApp.getInstance().setPref("SAVEPWD", "1");
		UserApp.getInstance().setPref("lastUserName", mobile);
		// With an isBack extra of "true" the screen finishes, but onLoginDone still runs
		// afterwards.
		if(this.getIntent().getStringExtra("isBack")!=null&&this.getIntent().getStringExtra("isBack").equals("true"))this.finish();
		this.onLoginDone();
	}

	protected void onLoginDone() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// For 8003 the mobile comes from the returned map and the password is passed as empty,
			// so PASSWORD is stored as "" for that login.
			if(requestCode==8003){
				// the result already carries the user data map
				Map mData = (Map) data.getExtras().getSerializable("data");
				String mobile = (String) mData.get("mobile");
				this.onLoginSuccess(mobile, "", mData);
			}else{
            String name = data.getExtras().getString("username");
            String password = data.getExtras().getString("password");
            this.returnUrl = data.getExtras().getString("returnurl");
            String autoLogin = data.getExtras().getString("autologin");
            if(data.getExtras().getString("isBack")!=null&&data.getExtras().getString("isBack").equals("true"))this.isBackUrl = data.getExtras().getString("isBack");
            if (name != null) {
                this.phoneEdit.setText(name);
            }
            // The password is set under the same name check, so a result without a username leaves
            // both fields unchanged.
            if (name != null) {
                this.passwordEdit.setText(password);
            }

            // Only an autologin of "1", which FindPasswordActivity.returnToLogin sends, starts a
            // login straight away.
            if ("1".equals(autoLogin)) {
                this.login(name, password);
            }
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_login);
		isBackAct=false;
		this.bindViews();
		this.setupListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is only stored; getIntent still returns the one that started the
		// activity.
		this.pendingIntent = intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume, so a password filled in there is
		// cleared here too, after any auto-login has already been started.
		this.passwordEdit.setText(null);
	}
}
