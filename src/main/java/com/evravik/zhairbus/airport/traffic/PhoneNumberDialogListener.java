package com.evravik.zhairbus.airport.traffic;

import android.content.DialogInterface;
import android.view.View;

import com.evravik.core.utils.IntentUtils;

/**
 * Dials the number the user picked. paramInt indexes the same array that was given to setItems, so
 * the two arrays have to stay identical.
 */
class PhoneNumberDialogListener implements DialogInterface.OnClickListener {
	final PhoneClickListener owner;
	private final View view;
	private final String[] numbers;

	PhoneNumberDialogListener(PhoneClickListener paramCPhoneClickListener, View paramView,
			String[] paramArrayOfString) {
		this.owner = paramCPhoneClickListener;
		this.view = paramView;
		this.numbers = paramArrayOfString;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		IntentUtils.dial(this.view.getContext(),
				this.numbers[paramInt]);
	}
}
