/*
 * TextWatcher base class reused by the login screen's field watchers; only the after-change hook
 * does anything.
 */
package com.evravik.autotraffic.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a field's clear button while the field holds text.
 */
class ClearButtonWatcher implements TextWatcher
{
	private final View clearButton;

	ClearButtonWatcher(View clearButton)
	{
		this.clearButton = clearButton;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public void afterTextChanged(Editable s)
	{
		// Runs after every edit, so clearing the text by any means hides the button again.
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
