/*
 * Changes the user's password from three fields (old, new, confirm). The submit button and the
 * confirm field's editor action go to listeners bound to this activity, and validateInput checks
 * the trimmed values in order before calling submitPassword. submitPassword sends both passwords
 * to modifyPath, encrypting them with PasswordCipher and the UserApp secretKey only when that path
 * contains "_new".
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.PasswordCipher;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

public class ResetPasswordActivity extends BaseActivity
{
	EditText oldPasswordEdit;
    private LinearLayout oldPasswordLayout;
    EditText newPasswordEdit;
    private LinearLayout newPasswordLayout;
    EditText confirmPasswordEdit;
    private LinearLayout confirmPasswordLayout;
    private Button submitButton;

	/**
	 * Protected, so a subclass can point at another endpoint; a value containing "_new" switches
	 * on encryption.
	 */
	protected String modifyPath = "member_modifyPassword";
	
	private void initViews()
	{
		findViewById(R.id.btn_back).setOnClickListener(new ResetBackListener(this));
		
		oldPasswordEdit = (EditText)findViewById(R.id.edit_old_password);
		oldPasswordLayout = (LinearLayout)findViewById(R.id.layout_old_password);
		oldPasswordLayout.setOnClickListener(new OldPasswordLayoutListener(this));
		
		newPasswordEdit = (EditText)findViewById(R.id.edit_password);
		newPasswordLayout = (LinearLayout)findViewById(R.id.layout_password);
		newPasswordLayout.setOnClickListener(new NewPasswordLayoutListener(this));
		
	    confirmPasswordEdit = (EditText)findViewById(R.id.edit_confirm_password);
	    confirmPasswordLayout = (LinearLayout)findViewById(R.id.layout_confirm_password);
	    confirmPasswordLayout.setOnClickListener(new ConfirmPasswordLayoutListener(this));
			
    	confirmPasswordEdit.setOnEditorActionListener(new ResetConfirmActionListener(this));//键盘上Enter键的动作
		
	    submitButton = (Button)findViewById(R.id.btn_submit);
	    submitButton.setOnClickListener(new ResetSubmitListener(this));
	}
	
	final void validateInput() {
		// All three values are trimmed, so a field holding only spaces counts as empty and the
		// trimmed text is what gets sent.
		String oldPassword = oldPasswordEdit.getText().toString().trim();
	    String newPassword = newPasswordEdit.getText().toString().trim();
	    String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		
		if (oldPassword == null || oldPassword.length() == 0) {
			UserApp.showToast(this, "请输入原密码");
    		return ;
    	}
    	
    	if (newPassword == null || newPassword.length() == 0) {
    		UserApp.showToast(this, "请输入新密码!");
    		return ;
    	}
    	
    	if (confirmPassword == null || confirmPassword.length() == 0) {
    		UserApp.showToast(this, "请输入确认密码!");
    		return ;
    	}
    	
	    // Compared after trimming, so "abc " and "abc" count as the same password.
	    if (!newPassword.equals(confirmPassword)){
	    	UserApp.showToast(this, "新密码与确认密码不一致!");
	    } else
	    	submitPassword(newPassword, oldPassword);		
	}
	
	public void submitPassword(String newPassword, String oldPassword) {
		RequestParams params = new RequestParams(
				UserApp.getInstance().getBaseUrl(),
            modifyPath,
            UserApp.getInstance().cityCode,
            UserApp.getInstance().cityAllName,
            UserApp.getInstance().cityId
		);
		
		// Either both passwords are encrypted or neither is; the request never mixes the two
		// forms.
		if (modifyPath.indexOf("_new") > -1) {
		    params.addParam("new_password", PasswordCipher.encrypt(newPassword, UserApp.getInstance().secretKey));
		    params.addParam("old_password", PasswordCipher.encrypt(oldPassword, UserApp.getInstance().secretKey));
		} else {
	        params.addParam("new_password", newPassword);
	        params.addParam("old_password", oldPassword);
		}
        
		// Logged-in users go through RequestHelper.execute2 with ResetPasswordCallback; others go
		// through ApiRequest.send with a progress text.
		if (UserApp.getInstance().loggedIn)
            RequestHelper.execute2(params, new ResetPasswordCallback(this, this));
		else
			ApiRequest.send(params, new ResetPasswordApiCallback(this, this, "正在提交..."));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);

		initViews();
	}
}
