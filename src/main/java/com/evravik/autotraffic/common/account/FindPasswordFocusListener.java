/*
 * On click, focuses the password recovery screen's password field, puts the cursor after its text
 * and opens the soft keyboard, the same steps the login screen's focus listeners take.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.InputMethodUtils;

class FindPasswordFocusListener implements View.OnClickListener
{
	final FindPasswordActivity activity;

	FindPasswordFocusListener(FindPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.pwdEditText.requestFocus();
		activity.pwdEditText.setSelection(activity.pwdEditText.getText().length());
		InputMethodUtils.showSoftInput(activity.pwdEditText);
	}
}
