/*
 * Runs a two-step phone registration. In the first step the user accepts the agreement and enters
 * a phone number; validateAndRequestCode checks it and requests a code from
 * "member_CodeApplication". startCountdown then swaps to the code step and, on most devices,
 * schedules a repeating RegisterSmsTimerTask. submitRegister checks the code and passwords, then
 * calls registerThirdParty when the activity was started with "isThirdReg", and registerMember
 * otherwise. returnResult hands the credentials back in the result intent and finishes. The back
 * key, a rightward fling and exit confirmation all go through confirmExit, and onDestroy releases
 * the timer and cursor.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class RegisterActivity extends BaseActivity   {
    /**
     * Handler bound to this activity.
     */
    Handler handler = new RegisterSmsHandler(this);
	int countdown = 0;
	
		private LinearLayout phoneLayout;
	    EditText phoneEdit;
	    private CheckBox agreeCheck;
	    private Button getCodeButton;
	    
	    private LinearLayout codeLayout;
	    private TextView hintText;
	    EditText codeEdit;
	    EditText passwordEdit;
	    EditText confirmPasswordEdit;
	    
	    private Button submitButton;
		/**
		 * Makes sure the delayed focus task in onWindowFocusChanged is scheduled only on the first
		 * gain of focus.
		 */
		private boolean firstFocus = true;	
		/**
		 * Set in bindListeners from the "isThirdReg" boolean extra, and read by submitRegister to
		 * choose the registration request.
		 */
		private boolean thirdParty;
	    
		List smsMessages;
		
	  /**
	   * 获取验证码定时器
	   */
	  Timer smsTimer = null;
	  TimerTask smsTimerTask;
	  Calendar calendar;
	  Date currentDate;
	  

	/**
	 * registerMember encrypts the password only when this path contains "_new"; with the default
	 * value the password is sent as typed. The field is protected, so a subclass can set another
	 * path.
	 */
	protected String registerPath = "member_register";
	/**
	 * Used as the target class of the result intent built in returnResult.
	 */
	protected Class nextActivity = LoginActivity.class;//传值返回Activity
	
	private void initViews() {
		phoneLayout = (LinearLayout) findViewById(R.id.layout_phone);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		agreeCheck = (CheckBox) findViewById(R.id.check_agree);
		getCodeButton = (Button) findViewById(R.id.btn_get_code); 
		codeLayout = (LinearLayout) findViewById(R.id.layout_code);
	    hintText = (TextView) findViewById(R.id.text_code_hint);
	    codeEdit = (EditText) findViewById(R.id.edit_code);
	    passwordEdit = (EditText) findViewById(R.id.edit_password);
	    confirmPasswordEdit = (EditText) findViewById(R.id.edit_confirm_password);
	    submitButton = (Button) findViewById(R.id.btn_submit);  
	}
	
	/**
	 * Hides the phone step and shows the code step with a hint naming the number the code was sent
	 * to.
	 */
	final void startCountdown(String mobile) {
		 hintText.setText("验证码短信已发送至" + mobile);
         phoneLayout.setVisibility(View.GONE);
         codeLayout.setVisibility(View.VISIBLE);
         
         // No polling timer is started when Build.MANUFACTURER is null or, compared in lower case,
         // equals the one excluded value.
         if (Build.MANUFACTURER != null && !"xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {
        	 smsTimerTask = new RegisterSmsTimerTask(this);
	 	    smsTimer = new Timer();
	 	    // The task first runs after 3 s and then every 5 s (at 3 s, 8 s, 13 s and so on) until
	 	    // releaseResources cancels the timer.
	 	    smsTimer.schedule(smsTimerTask, 3000L, 5000L);//延迟3秒开始，每5秒执行一次
         }
	}
	
	private void bindListeners() {
		agreeCheck.setChecked(true);
		
		// 设置当前日期
		calendar =   Calendar.getInstance(Locale.CHINA); //设置为中国的日历 
		calendar.setTimeInMillis(System.currentTimeMillis()); //设置当前时间
		currentDate = calendar.getTime();//当前系统日期
			
		findViewById(R.id.btn_back).setOnClickListener(new RegisterBackListener(this));
		
		// getBoolean returns false when the key is missing, so a bundle without "isThirdReg" gives
		// normal registration.
		if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isThirdReg")) {
		    thirdParty = true;
	    }
	    else
	    	thirdParty = false;
			
		// The screen always starts on the phone step; the code layout is hidden further down.
		phoneLayout.setVisibility(View.VISIBLE);
		
		phoneEdit.setOnEditorActionListener(new RegisterPhoneActionListener(this));

		findViewById(R.id.link_login).setOnClickListener(new RegisterLoginListener(this));
		getCodeButton.setOnClickListener(new RegisterGetCodeListener(this));
		findViewById(R.id.link_agreement).setOnClickListener(new RegisterAgreementListener(this));		
		codeLayout.setVisibility(View.GONE);
		findViewById(R.id.btn_resend_code).setOnClickListener(new RegisterResendListener(this) );
		
		findViewById(R.id.layout_password).setOnClickListener(new RegisterPasswordLayoutListener(this));
		findViewById(R.id.layout_confirm_password).setOnClickListener(new RegisterConfirmLayoutListener(this));
		confirmPasswordEdit.setOnEditorActionListener(new RegisterConfirmActionListener(this));
		submitButton.setOnClickListener(new RegisterSubmitListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);
		initViews();
		bindListeners();
	}
	
	/**
	 * SmsInboxReader.cursor is a static field, so it is closed through the class rather than
	 * through this instance. Cancelling the timer stops any later runs, and setting both fields to
	 * null makes a second call do nothing.
	 */
	final void releaseResources() {
		if (SmsInboxReader.cursor != null)
	 		SmsInboxReader.cursor.close();
		
		if (smsTimer != null) {
			smsTimer.cancel();
			smsTimer = null;
		}
		
		if (smsTimerTask != null)
			smsTimerTask = null;
	}
	
	/**
	 * 带回账号和密码返回上一页
	 */
	public void returnResult(String mobile, String password) {
		Intent intent = new Intent(RegisterActivity.this, nextActivity);
		intent.putExtra("username", mobile);
		intent.putExtra("password", password);  
        
        // "isBack" is passed on only when the incoming extra is exactly "true".
        if (getIntent().getStringExtra("isBack") != null && getIntent().getStringExtra("isBack").equals("true")) {
        	 intent.putExtra("isBack",  getIntent().getStringExtra("isBack"));
        }
        intent.putExtra("returnurl", "act://com.evravik.autotraffic.account.AccountActivity/");
        intent.putExtra("autologin", "1");
        intent.putExtra("isCurApp", "true");
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/** 验证码发送 */
	private void requestCode(String mobile) {
		RequestParams params = new RequestParams(
				UserApp.getInstance().getBaseUrl(),
				"member_CodeApplication",
            UserApp.getInstance().cityCode,
            UserApp.getInstance().cityAllName,
            UserApp.getInstance().cityId
		);
		
		params.addParam("mobile", mobile);
		
		// Logged-in users go through RequestHelper.execute2 with CodeApplicationCallback; everyone
		// else goes through ApiRequest.send with CodeApplicationApiCallback.
		if (UserApp.getInstance().loggedIn)
		    RequestHelper.execute2(params, new CodeApplicationCallback(this, this));
		else
			ApiRequest.send(params, new CodeApplicationApiCallback(this, this));		
	}

	/** 注册 */
	public void registerMember(String mobile, String password, String code) {
		RequestParams params = new RequestParams(
				UserApp.getInstance().getBaseUrl(),
            registerPath,
            UserApp.getInstance().cityCode,
            UserApp.getInstance().cityAllName,
            UserApp.getInstance().cityId
		);
		
		params.addParam("mobile", mobile);
		
		// indexOf greater than -1 means the path contains "_new"; only then is the password
		// encrypted with PasswordCipher and the UserApp secretKey.
		if (registerPath.indexOf("_new") > -1)
		    params.addParam("password", PasswordCipher.encrypt(password, UserApp.getInstance().secretKey));
		else
	        params.addParam("password", password);
		
		params.addParam("code", code);
		
		// Both callbacks receive the mobile number and the plain password so that the credentials
		// can be handed on.
		if (UserApp.getInstance().loggedIn)
		    RequestHelper.execute2(params, new RegisterCallback(this, this, mobile, password));
		else
		    ApiRequest.send(params, new RegisterApiCallback(this, this, "正在提交...", mobile, password));
	}
	
	/**
	 * 第三方注册
	 */
	public void registerThirdParty(String mobile, String password, String code, String appname, String openid, String token) {
		// Always uses the fixed path "LoginRegisterMember" and ApiRequest.send, whatever the login
		// state or registerPath.
		RequestParams params = new RequestParams(
			UserApp.getInstance().getBaseUrl(),
            "LoginRegisterMember",
            UserApp.getInstance().cityCode,
            UserApp.getInstance().cityAllName,
            UserApp.getInstance().cityId
		);
		
		params.addParam("openid", openid);
		params.addParam("appname", appname);
		params.addParam("token", token);
		params.addParam("type", "android");
		
		params.addParam("mobile", mobile);
        params.addParam("password", password);
		
		params.addParam("code", code);
		ApiRequest.send(params, new ThirdRegisterCallback(this, this, "正在提交..."));
	}
	
	final void confirmExit() {
		UserApp.createDialogBuilder(this)
		    .setTitle("退出")
			.setMessage("注册尚未完成，是否要取消注册？")
			.setPositiveButton("是", new ExitRegisterPositiveListener(this))
			.setNegativeButton("否", new ExitRegisterNegativeListener(this))
			.show();
	}
	
	/** 获取验证码 */
	final void validateAndRequestCode() {
		// The agreement check comes first, so an unchecked box blocks the request even when the
		// number is valid.
		if (!agreeCheck.isChecked()) {
        	UserApp.showToast(this, "接受用户协议才能注册");
		} else {
        	String mobile = phoneEdit.getText().toString();

        	if (mobile != null && mobile.trim().length() != 0) {
        	    // Only the trimmed length is checked: 10 characters gives the format toast and 11
        	    // or more sends the request. Characters are not checked to be digits, and the
        	    // untrimmed text is what gets sent.
        	    if (mobile.trim().length() < 11)
        	    	UserApp.showToast(this, "手机号格式不正确，请重新输入!");
	    	    else
	    	    	requestCode(mobile);
	        }
        	else
        		UserApp.showToast(this, "请输入手机号");
		}
	}
	
	/** 提交注册 */
	final void submitRegister() {
		String code = codeEdit.getText().toString();

		// A missing or blank code stops the submit before the password fields are read.
		if (codeEdit.getText() == null || codeEdit.getText().toString().trim().length() == 0) {
			UserApp.showToast(this, "请输入验证码");
			return;
		}
		
	    String mobile = phoneEdit.getText().toString();
	    String password = passwordEdit.getText().toString();				       
	    String confirmPassword = confirmPasswordEdit.getText().toString();

	    // The checks run in this order: empty password, then mismatch, then length. For example,
	    // "abc" entered twice passes the equality check and then fails on length under 6.
	    if (password == null || password.length() == 0) {
	    	UserApp.showToast(this, "请输入密码");
	    } else if (confirmPassword == null || !(password.equals(confirmPassword))) {
	    	UserApp.showToast(this, "两次输入的密码不一样，请确认");
	    } else if (password.length() < 6)
 		    UserApp.showToast(this, "密码长度小于6位数");
	    else {
	    	if (thirdParty) { //如果是第三方注册方式
	    		Bundle extras = getIntent().getExtras();
            	// Third-party registration needs the launch extras for appname, openid and token;
            	// without any extras only a message is shown.
            	if (extras != null) {
                    registerThirdParty(mobile, password, code, extras.getString("appname"), extras.getString("openid"), extras.getString("token"));
                } else
        	        UserApp.showMessage(this, "缺少参数！");
	        } else {
	        	registerMember(mobile, password, code);
	        }
	    }
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_DOWN is consumed so that only ACTION_UP acts. With an empty phone field the
        // screen closes at once; otherwise the user is asked to confirm.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                	if (phoneEdit.getText().toString().trim().equals("")) {
                		finish();
                	} else {
                		confirmExit();
                	}
                	
                        return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }

	/**
	 * 向右滑动超过120像素时提示是否取消注册
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
		// The difference is negative when the finger moves right. For example, from x=100 to x=260
		// gives -160, which is below -120, so the dialog opens. Returning false leaves the event
		// unconsumed.
		if (e1.getX() - e2.getX() < -120)  {
			confirmExit();
		} 

		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing here cancels the timer and closes the cursor whenever the activity goes away,
		// whether it finished or was closed with back.
		releaseResources();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		String is_agree_user_agreement = UserApp.getInstance().getExtraString("is_agree_user_agreement");
		// The "1" agreement flag is used once: it is cleared before the box is checked, so later
		// resumes do not act on it again.
		if (is_agree_user_agreement != null && "1".equals(is_agree_user_agreement)) {
			UserApp.getInstance().putExtra("is_agree_user_agreement", (Object) null);
			agreeCheck.setChecked(true);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)  
	{  
	    super.onWindowFocusChanged(hasFocus);  
	    if (hasFocus && firstFocus)  
	    {  
	    	firstFocus = false;
	    	
	    	Timer timer = new Timer();
			// Runs RegisterFocusTask once, 50 ms after the window first gains focus.
			timer.schedule(new RegisterFocusTask(this), 50);//50毫秒后执行		
	    }  
	}
}
