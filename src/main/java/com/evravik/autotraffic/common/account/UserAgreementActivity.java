/*
 * Shows the user agreement screen. onCreate sets the layout and attaches an ActivityViewHelper as
 * the header; initViews then sets the title and hands the OK and back buttons to listeners bound
 * to this activity.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.helpers.ActivityViewHelper;

public class UserAgreementActivity extends BaseActivity
{
	protected ActivityViewHelper header = null;
    
	private void initViews()
	{
		header.title.setText("用户协议");
		
		Button okButton = (Button)findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new AgreementOkListener(this));
		
		ImageButton backButton = (ImageButton)findViewById(R.id.btn_agreement_back);
		backButton.setOnClickListener(new AgreementBackListener(this));
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);

		// The header has to be attached before initViews, because initViews reads header.title;
		// while header is still null that call would throw a NullPointerException.
		header = new ActivityViewHelper();
		header.attach(this);
		
		initViews();
	}
}
