/*
 * On click, moves focus to the login screen's phone field, puts the cursor after its last
 * character and opens the soft keyboard for that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.InputMethodUtils;

class AccountFocusListener implements View.OnClickListener
{
	final LoginActivity activity;

	AccountFocusListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public void onClick(View v)
	{
		activity.phoneEdit.requestFocus();
		activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
		InputMethodUtils.showSoftInput(activity.phoneEdit);
	}
}
