/*
 * Turns the cell's Date tag into a Calendar and passes it to the hosting BaseCalendar.
 */
package com.evravik.autotraffic.common.calendar;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks the day of the tapped cell, whose Date is the cell's tag.
 */
class DayClickListener implements View.OnClickListener {
	final CalendarAdapter adapter;

	DayClickListener(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Calendar day = Calendar.getInstance();
		// Each cell's tag must hold a Date, and the adapter's activity must be a BaseCalendar, or
		// the casts throw.
		day.setTime((Date) v.getTag());
		((BaseCalendar) adapter.activity).onDateSelected(day);
	}
}
