/*
 * Click listener that starts ResetPasswordActivity from the MyInfoActivity it holds.
 * MyInfoActivity attaches it to the nickname row.
 */
package com.evravik.zhairbus.account;

import android.content.Intent;
import android.view.View;

import com.evravik.autotraffic.common.account.ResetPasswordActivity;

class MyInfoResetPasswordListener implements View.OnClickListener {

	final MyInfoActivity infoActivity;
	
	MyInfoResetPasswordListener( MyInfoActivity infoActivity ) {
		this.infoActivity = infoActivity;
	}

	@Override
	public void onClick( View v ){

		Intent intent=new Intent(infoActivity, ResetPasswordActivity.class);
		infoActivity.startActivity(intent);
		
	}

}
