/*
 * Edits the member's profile, namely name, gender and email, while the mobile is only shown.
 * bindViews fills the fields from intent extras and the saved sex preference and attaches the
 * listeners. submitProfile reads the trimmed field values, and saveProfile maps the gender text to
 * a code and posts member_update through RequestHelper.execute2 when logged in or ApiRequest.send
 * otherwise. onSaveSuccess stores the displayed gender text as the sex preference, shows a success
 * toast and closes the screen.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

public class MyInfoActivity extends BaseActivity {
  protected RelativeLayout genderLayout;
  protected RelativeLayout nicknameLayout;
  private Button saveButton;
  EditText nameEdit;
  TextView genderView;
  EditText emailEdit;
  String username;
  String sex;
  String email;
  private String mobile;
  private TextView mobileView;

  /**
   * When true, saveProfile adds CLIENT_IMG_UPLOAD=YES to the update request; it starts as false.
   */
  public boolean uploadImage = false;

	/**
	 * gender must not be null because trim is called on it; an empty gender view, for example with
	 * no saved sex preference, is saved as 1.
	 */
	private void saveProfile(String gender, final String username, String email) {
        // 男 -> 1, 女 -> 0, otherwise 1
        if (gender.trim().equals("男"))
            gender = "1";
        else if (gender.trim().equals("女"))
            gender = "0";
        else gender = "1";
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "member_update", UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
		// Because gender is always "1" or "0" by this point, Integer.valueOf always succeeds and
		// the code is sent as an Integer.
		params.put("sex", Integer.valueOf(gender));
		params.put("realname", username);
		params.put("email", email);
		if (this.uploadImage) {
			params.put("CLIENT_IMG_UPLOAD", "YES");
		}
      if(UserApp.getInstance().loggedIn)
			    RequestHelper.execute2(params, new MyInfoRequestCallback(this,this));
      else  ApiRequest.send(params, new MyInfoRequestHandler(this,this,"正在提交..."));
	}
	  private void bindViews() {
			this.username = this.getIntent().getStringExtra("username");
			this.email = this.getIntent().getStringExtra("email");
			// Gender is read from the stored preference rather than from the intent, and
			// onSaveSuccess writes the same preference back.
			this.sex = UserApp.getInstance().getPref("sex", "");
			this.mobile = this.getIntent().getStringExtra("mobile");
			this.findViewById(R.id.back).setOnClickListener(new MyInfoBackListener(this));
			this.mobileView = (TextView) this.findViewById(R.id.mobile);
			this.mobileView.setText(this.mobile);
			this.nameEdit = (EditText) this.findViewById(R.id.name);
			this.nameEdit.setText(this.username);
			this.genderView = (TextView) this.findViewById(R.id.gender);
			this.genderView.setText(this.sex);
			this.genderLayout = (RelativeLayout) this.findViewById(R.id.gender_row);
			this.genderLayout.setOnClickListener(new GenderClickListener(this));

			this.emailEdit = (EditText) this.findViewById(R.id.email);
			this.emailEdit.setText(this.email);
			this.nicknameLayout = (RelativeLayout) this.findViewById(R.id.nickname_row);
			this.nicknameLayout.setOnClickListener(new NicknameRowClickListener(this));

			this.emailEdit.setOnEditorActionListener(new MyInfoEditorActionListener(this));
			this.saveButton = (Button) this.findViewById(R.id.save_button);
			this.saveButton.setOnClickListener(new MyInfoSaveClickListener(this));

		}

		final void submitProfile() {
			String username = this.nameEdit.getText().toString().trim();
			String gender = this.genderView.getText().toString().trim();
			String email = this.emailEdit.getText().toString().trim();
			this.saveProfile(gender, username, email);
		}

		protected void onSaveSuccess() {
            // The display text is stored, not the numeric code, so the next bindViews shows the
            // same label again.
            UserApp.getInstance().setPref("sex", this.genderView.getText().toString().trim());
			UserApp.showShortToast(this, "个人资料修改成功！");
			this.finish();
		}
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_myinfo);
    this.bindViews();
  }
}
