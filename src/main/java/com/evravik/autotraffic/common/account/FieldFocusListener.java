/*
 * Shared base for the form-row listeners, each of which passes in one EditText.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;
import android.widget.EditText;

import com.evravik.core.utils.InputMethodUtils;

/**
 * Tapping a form row focuses its field, puts the caret after the last character and opens the
 * keyboard. The field must be looked up before the listener is made.
 */
class FieldFocusListener implements View.OnClickListener
{
	private final EditText field;

	FieldFocusListener(EditText field)
	{
		this.field = field;
	}

	public void onClick(View v)
	{
		field.requestFocus();
		// The selection index equals the text length, so the caret lands at the end; for "abc" the
		// index is 3.
		field.setSelection(field.getText().length());
		InputMethodUtils.showSoftInput(field);
	}
}
