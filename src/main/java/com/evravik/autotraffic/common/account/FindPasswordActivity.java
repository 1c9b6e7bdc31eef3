/*
 * Runs the forgot-password flow in two stages on one screen. The user enters a phone number;
 * requestCode validates it and sendResetCode posts the forgot action. onCodeSent then swaps the
 * phone panel for the code-and-password panel and, on most devices, starts a repeating
 * CodeCheckTask. submitReset checks the code and both passwords before resetPassword posts the
 * reset action, and returnToLogin hands the phone and new password back to LoginActivity as the
 * activity result. Both requests go through RequestHelper.execute2 when UserApp reports a
 * logged-in user and ApiRequest.send otherwise, and onDestroy calls releaseResources to close the
 * shared SMS cursor and cancel the timer.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.PasswordCipher;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {
	/**
	 * Polling task and its timer stay null until onCodeSent schedules them, and releaseResources
	 * sets them back to null.
	 */
	TimerTask resendTask;
	Calendar calendar;
	Date date;
	Timer resendTimer = null;
	/**
	 * Action names sent in RequestParams; a resetAction containing "_new" makes resetPassword
	 * encrypt the new password.
	 */
	protected String resetAction = "member_resetPassword";
	protected String forgotAction = "member_forgotPassword";
	int total = 0;
	Handler handler = new FindPasswordHandler(this);
    private LinearLayout mobileLayout;
    private LinearLayout verifyLayout;
    EditText mobileEditText;
    private Button verifyButton;
    private TextView titleView;
    EditText verifyEditText;
    EditText pwdEditText;
    EditText rePwdEditText;
    private Button submitButton;
    List records;
	
	 /**
	  * Makes onWindowFocusChanged place the caret in the phone field only the first time the
	  * window gains focus.
	  */
	 private boolean isFirstFocus = true;
	 
	 private void initViews() {
			this.calendar = Calendar.getInstance(Locale.CHINA);
			this.calendar.setTimeInMillis(System.currentTimeMillis());
			this.date = this.calendar.getTime();

			// The userName extra pre-fills the phone field, but a phone extra read further down
			// replaces it when present.
			String username = this.getIntent().getStringExtra("userName");
			this.findViewById(R.id.back).setOnClickListener(new FindPasswordBackListener(this));

			this.mobileLayout = (LinearLayout) this.findViewById(R.id.mobile_layout);
			this.mobileLayout.setVisibility(View.VISIBLE);
			this.mobileEditText = (EditText) this.findViewById(R.id.mobile);
			this.mobileEditText.setText(username);
			this.mobileEditText.setOnEditorActionListener(new MobileEditorActionListener(this));
			this.findViewById(R.id.mobile_row).setOnClickListener(new MobileRowClickListener(this));

			this.verifyButton = (Button) this.findViewById(R.id.verify_button);
			this.verifyButton.setOnClickListener(new GetCodeClickListener(this));

			this.verifyLayout = (LinearLayout) this.findViewById(R.id.verify_layout);
			// The code-and-password panel starts hidden, and only onCodeSent makes it visible.
			this.verifyLayout.setVisibility(View.GONE);
			this.titleView = (TextView) this.findViewById(R.id.verify_hint);
			this.verifyEditText = (EditText) this.findViewById(R.id.verify_code);
			this.findViewById(R.id.verify_code_row).setOnClickListener(new VerifyCodeRowClickListener(this));
			this.pwdEditText = (EditText) this.findViewById(R.id.password);
			this.findViewById(R.id.password_row).setOnClickListener(new FindPasswordFocusListener(this));
			this.rePwdEditText = (EditText) this.findViewById(R.id.confirm_password);
			this.findViewById(R.id.confirm_password_row).setOnClickListener(new ConfirmPasswordRowClickListener(this));
			this.rePwdEditText.setOnEditorActionListener(new ConfirmPasswordEditorActionListener(this));
			this.submitButton = (Button) this.findViewById(R.id.submit_button);
			this.submitButton.setOnClickListener(new ResetSubmitClickListener(this));

			String title = this.getIntent().getStringExtra("title");
			String phone = this.getIntent().getStringExtra("phone");
			if (title != null) {
				((TextView) this.findViewById(R.id.title)).setText(title);
			}
			if (phone != null) {
				this.mobileEditText.setText(phone);
			}
			
		}

private void sendResetCode(String mobile) {
		
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),this.forgotAction,UserApp.getInstance().cityCode,UserApp.getInstance().cityAllName,UserApp.getInstance().cityId);
		params.put("mobile", mobile);
		// Logged-in sessions post through RequestHelper.execute2 with SendCodeCallback, others
		// through ApiRequest.send with SendCodeRequestCallback; both callbacks receive this
		// activity and the mobile.
		if(UserApp.getInstance().loggedIn)
	        RequestHelper.execute2(params, new SendCodeCallback(this,this,mobile));
		else ApiRequest.send(params, new SendCodeRequestCallback(this,this,mobile));
	}


private void resetPassword(String mobile,
			String password1, String verifyCode) {
		
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),this.resetAction,UserApp.getInstance().cityCode,UserApp.getInstance().cityAllName,UserApp.getInstance().cityId);
		params.put("mobile", mobile);
		// If the action name contains "_new", for example "member_resetPassword_new", the password
		// is encrypted with PasswordCipher and UserApp's secretKey; with the default
		// "member_resetPassword" it is sent as typed.
		if(this.resetAction.indexOf("_new")>-1)
		params.put("new_password", PasswordCipher.encrypt(password1, UserApp.getInstance().secretKey));
		else
			params.put("new_password", password1);
		params.put("code", verifyCode);
		// Both callbacks get the mobile and the plain password, the same pair that returnToLogin
		// takes.
		if(UserApp.getInstance().loggedIn)
			RequestHelper.execute2(params, new ResetPasswordCallback(this,this,mobile,password1));
		else ApiRequest.send(params, new ResetPasswordRequestCallback(this,this,mobile,password1));
		
	}


final void requestCode() {
	String mobile = this.mobileEditText.getText().toString();
	// Text made only of spaces counts as empty, but the untrimmed text is what gets sent.
	if (mobile == null || mobile.trim().length() == 0) {
		UserApp.showShortToast(this, "请输入手机号");
		return;
	}
	this.sendResetCode(mobile);
}

final void onCodeSent(String mobile) {
	UserApp
			.showShortToast(this, "短信验证码发送成功，请注意查收！");
	this.titleView.setText("重新设置密码验证码短信已发送至" + mobile);
	this.mobileLayout.setVisibility(View.GONE);
	this.verifyLayout.setVisibility(View.VISIBLE);
	// The manufacturer is compared in lower case; on the one excluded manufacturer, or when the
	// field is null, no polling timer is started.
	if (Build.MANUFACTURER != null
			&& !"xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {
		this.resendTask = new CodeCheckTask(this);
		// 设定指定的时间time,此处为3秒
		this.resendTimer = new Timer();
		// The first run comes after 3000 ms and then repeats every 5000 ms until releaseResources
		// cancels the timer.
		this.resendTimer.schedule(this.resendTask,3000,5000);
	}
}

final void submitReset() {
	// Only the verification code is trimmed for this check; the passwords are compared exactly as
	// typed.
	if (this.verifyEditText.getText() == null
			|| this.verifyEditText.getText().toString().trim().length() == 0) {
		UserApp.showShortToast(this, "请输入验证码");
		return;
	}
	String verifyCode = this.verifyEditText.getText().toString();
	String loginName = this.mobileEditText.getText().toString();
	String password1 = this.pwdEditText.getText().toString();
	String password2 = this.rePwdEditText.getText().toString();
	if (password1 == null || password1.length() == 0) {
		UserApp.showShortToast(this, "请输入密码");
		return;
	}
	// Runs after the empty check, so a mismatch message means the first password was non-empty and
	// the second differs, for example "abc" versus "abcd".
	if (password2 == null || !password1.equals(password2)) {
		UserApp.showShortToast(this, "两次输入的密码不一样,请确认");
		return;
	}
	this.resetPassword(loginName, password1, verifyCode);
}

final void confirmExit() {
	UserApp.getAlertBuilder(this).setTitle("退出")
			.setMessage("是否退出找回密码？").setPositiveButton("是",
					new ExitConfirmListener(this)).setNegativeButton("否",
					new ExitCancelListener(this)).show();
}

final void releaseResources() {
	// The cursor is a static field on SmsInboxReader, so it is closed here through the class, not
	// through an instance.
	if (SmsInboxReader.cursor != null) {
		SmsInboxReader.cursor.close();
	}
	if (this.resendTimer != null) {
		this.resendTimer.cancel();
		this.resendTimer = null;
	}
	if (this.resendTask != null) {
		this.resendTask = null;
	}
}

public void returnToLogin(String name, String password) {
	Intent intent = new Intent(this, LoginActivity.class);
	intent.putExtra("username", name);
	intent.putExtra("password", password);
	intent.putExtra("returnurl","act://com.evravik.autotraffic.account.AccountActivity/");
	intent.putExtra("autologin", "1");
    intent.putExtra("isCurApp", "true");
	// The credentials go back as the activity result rather than through a new launch;
	// LoginActivity.onActivityResult reads these extras and logs in because autologin is "1".
	this.setResult(Activity.RESULT_OK, intent);
	this.finish();
}
@Override
public boolean dispatchKeyEvent(KeyEvent event) {
	// Back is swallowed on key down and turned into an exit confirmation on key up, so one press
	// shows the dialog only once.
	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			this.confirmExit();
			return true;
		}
	}
	return super.dispatchKeyEvent(event);
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_find_password);
	this.initViews();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	this.releaseResources();
}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling that ends more than 120 px to the right of its start, for example x 100 to 300
		// giving -200, asks to exit; returning false leaves the gesture unconsumed.
		if (e1.getX() - e2.getX() < -120) {
			this.confirmExit();
		}
		return false;
	}	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && this.isFirstFocus) {
			this.mobileEditText.requestFocus();
			this.mobileEditText.setSelection(mobileEditText.getText().length());
			this.isFirstFocus = false;
		}
	}
}
