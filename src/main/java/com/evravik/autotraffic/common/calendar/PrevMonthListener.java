/*
 * Delegates to BaseCalendar.showPrevMonth; the calendar decides how the month changes.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

/**
 * Shows the month before.
 */
class PrevMonthListener implements View.OnClickListener {
	final BaseCalendar calendar;

	PrevMonthListener(BaseCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		calendar.showPrevMonth();
	}
}
