/*
 * Calls BaseCalendar.finish directly, without going through onDateSelected.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

/**
 * Closes the calendar without a date.
 */
class BackListener implements View.OnClickListener {
	final BaseCalendar calendar;

	BackListener(BaseCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		calendar.finish();
	}
}
