package com.evravik.zhairbus.airport.traffic;

import android.content.DialogInterface;
import android.view.View;

import com.evravik.core.utils.IntentUtils;

/**
 * Dials the number the user picked. which indexes the same array that was given to setItems, so
 * the two arrays have to stay identical.
 */
class PhoneNumberDialogListener implements DialogInterface.OnClickListener {
	final PhoneClickListener owner;
	private final View view;
	private final String[] numbers;

	PhoneNumberDialogListener(PhoneClickListener owner, View view,
			String[] numbers) {
		this.owner = owner;
		this.view = view;
		this.numbers = numbers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentUtils.dial(this.view.getContext(),
				this.numbers[which]);
	}
}
