/*
 * Focuses the login password field on click, moves the cursor after its text and opens the soft
 * keyboard for that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.InputMethodUtils;

class PasswordFocusListener implements View.OnClickListener
{
	final LoginActivity activity;

	PasswordFocusListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public void onClick(View v)
	{
		activity.passwordEdit.requestFocus();
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
		InputMethodUtils.showSoftInput(activity.passwordEdit);
	}
}
