/*
 * Delegates to BaseCalendar.showNextMonth; the calendar decides how the month changes.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

/**
 * Shows the month after.
 */
class NextMonthListener implements View.OnClickListener {
	final BaseCalendar calendar;

	NextMonthListener(BaseCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		calendar.showNextMonth();
	}
}
