/*
 * Handles taps on the account header: when logged out it opens LoginActivity, and when logged in
 * it collects the profile from UserApp into a Bundle and opens MyInfoActivity.
 */
package com.evravik.zhairbus.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

class AccountHeadClickListener implements View.OnClickListener {

	final AccountActivity accountActivity;
	
	AccountHeadClickListener( AccountActivity accountActivity ) {
		this.accountActivity = accountActivity;
	}

	@Override
	public void onClick( View v ){

		if ( ! MyApp.getApp().isLoggedIn() ) {
			UserApp.openActivity( accountActivity , LoginActivity.class);
		} else {

			String sex = UserApp.getInstance().getConfig("sex", "");
			String email = UserApp.getInstance().getEmail();
			String nickName = UserApp.getInstance().getUserName();
			String mobile = UserApp.getInstance().getMobile();
			// This is the config value written by AccountActivity.loadHeadPhoto, with the width
			// already appended.
			String headPhotoUrl = UserApp.getInstance().getConfig("HeadPhotoUrl", (String) null);
	
			Bundle extras = new Bundle();
			extras.putString("mobile", mobile);
			extras.putString("username", nickName);
			extras.putString("email", email);
			extras.putString("sex", sex);
			// hasHeadPhoto is false when the last loaded photo URL was missing. In that case any
			// stale saved URL is left out and MyInfoActivity gets no headPhotoUrl extra.
			if( accountActivity.hasHeadPhoto ) {
				extras.putString("headPhotoUrl", headPhotoUrl);
			}
			UserApp.openActivityWithBundle( accountActivity , MyInfoActivity.class , false , extras );
		}
	}
}
