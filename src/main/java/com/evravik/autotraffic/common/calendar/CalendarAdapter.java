/*
 * Builds a fixed six-week month grid for a calendar view and draws each cell as a solar day number
 * with a small lunar or festival label. The constructor moves the given Calendar back to the
 * Sunday on or before the 1st of its month, records that month, and caches 42 consecutive dates.
 * getView compares each cell's month with that recorded month to decide whether the cell is
 * clickable or blanked. The small label is overwritten in order by lunar day name, lunar month
 * name, solar festival and lunar festival, so a lunar festival shows when several apply.
 */
package com.evravik.autotraffic.common.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.util.lunar.FestivalHelper;
import com.evravik.autotraffic.util.lunar.LunarDate;
import com.evravik.autotraffic.common.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter 
	extends BaseAdapter
{
	/**
	 * After construction this is the caller's own Calendar object, and buildDates leaves it 42
	 * days past the grid start.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	private Calendar today = Calendar.getInstance();
	
	/**
	 * Zero-based Calendar.MONTH of the month the grid is built for, set by moveToGridStart and
	 * read by getView.
	 */
	private int currentMonth = 0;

	Activity activity;
	/**
	 * 日历网格中全部日期缓存
	 */
	ArrayList dates;

	Resources resources;

	public CalendarAdapter(Activity activity, Calendar calendar)
	{
		super();
		this.calendar = calendar;
		this.activity = activity;
		this.resources = activity.getResources();
		// buildDates mutates this.calendar, so it must run after the assignment above.
		this.dates = buildDates();
	}
	
	//传两个Data判断是否是同一天
	private Boolean isSameDay(Date day1, Date day2) {
		Boolean same = false;
		// Compares year, month and day-of-month only, so two Dates at different times of the same
		// day count as the same day.
		if(day1.getYear() == day2.getYear() &&
		   day1.getMonth() == day2.getMonth() &&
		   day1.getDate() == day2.getDate()) {
			same = true;
		}
		return same;
	}

	/**
	 * 记下当前月份，并将日历移到网格第一格（本月1日所在周的周日）
	 */
	private void moveToGridStart()
	{
		this.calendar.set(Calendar.DATE, 1);
		this.currentMonth = this.calendar.get(Calendar.MONTH);

		int dow = this.calendar.get(Calendar.DAY_OF_WEEK);

		if (dow != Calendar.SUNDAY)
		{
			// Sunday is 1, so a 1st falling on Wednesday (4) steps back 3 days to the preceding
			// Sunday.
			calendar.add(Calendar.DAY_OF_WEEK, -(dow - 1));
		}
	}

	private ArrayList buildDates()
	{
		moveToGridStart();
		
		ArrayList dates = new ArrayList();

		// 42 cells are six rows of seven, which covers any month whatever weekday it starts on.
		for (int i = 1;i <= 42; i++)
		{
			// Snapshot the current day before advancing the shared calendar by one.
			dates.add(this.calendar.getTime());

			this.calendar.add(Calendar.DAY_OF_MONTH, 1);

		}
		return dates;
	}

	@Override
	public int getCount()
	{
		return this.dates.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.dates.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		//第一层：网格单元格
		LinearLayout l = new LinearLayout(activity);
		l.setId(position + 5000);
		LinearLayout subL = new LinearLayout(activity);
		subL.setOrientation(0);
		//第一层设置为垂直线性
		l.setGravity(Gravity.CENTER);
		l.setOrientation(1);

		l.setBackgroundColor(resources.getColor(R.color.calendar_background));

		Date date = (Date) getItem(position);
		Calendar curDate = Calendar.getInstance();
		curDate.setTime(date);

		int month = curDate.get(Calendar.MONTH);
		
		l.setBackgroundResource(R.drawable.calendar_bg);
		
		TextView lunarDate = new TextView(activity);
		lunarDate.setGravity(Gravity.CENTER_HORIZONTAL);
		lunarDate.setTextSize(12);
		
		LunarDate ldate = new LunarDate(curDate);
		
		lunarDate.setText(LunarDate.getDayName(ldate.getLunarDay()));
		// On the first lunar day the month name replaces the day name.
		if (ldate.getLunarDay() == 1) {
			lunarDate.setText(ldate.getMonthName());
		}
		
		String festival = FestivalHelper.getSolarFestival(curDate.get(Calendar.MONTH) + 1, curDate.get(Calendar.DAY_OF_MONTH));
		if (!"".equals(festival)) {
			lunarDate.setText(festival);
		}
		
		// The lunar month length is passed so the helper can tell which day is the last of the
		// lunar month.
		String lfestival = FestivalHelper.getLunarFestival(ldate.getLunarMonth(), ldate.getLunarDay(), LunarDate.getDaysOfMonth(ldate.getLunarYear(), ldate.getLunarMonth()));
		if (!"".equals(lfestival)) {
			lunarDate.setText(lfestival);
		}
		// Selection is checked first, so a selected today shows the selection colour rather than
		// the today colour.
		if(isSameDay(((BaseCalendar)activity).selectedCalendar.getTime(),date)) {
			l.setBackgroundColor(resources.getColor(R.color.selection));
		} else if (isSameDay(today.getTime(),date)) {
			//今日背景
			l.setBackgroundColor(resources.getColor(R.color.calendar_today));
		}
		
		TextView myDate = new TextView(activity);
		myDate.getPaint().setFakeBoldText(true);
		
		myDate.setGravity(Gravity.CENTER_HORIZONTAL);
		myDate.setText(String.valueOf(date.getDate()));
		myDate.setTextSize(18);		
		myDate.setId(position + 500);		
		//date
		l.addView(myDate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//lunarDate
		l.addView(lunarDate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Only cells in the grid's own month get text colours and a click listener; leading and
		// trailing days are blanked and greyed.
		if (month == this.currentMonth)
		{
			lunarDate.setTextColor(Color.GRAY);
			myDate.setTextColor(resources.getColor(R.color.Text));
			l.setOnClickListener(new DayClickListener(this));
		}
		else
		{
			myDate.setTextColor(resources.getColor(R.color.noMonth));
			lunarDate.setTextColor(resources.getColor(R.color.noMonth));
			myDate.setText("");
			lunarDate.setText("");
			l.setBackgroundResource(R.color.noMonth);
		}
		
		// Every cell, blanked or not, carries its Date as the view tag.
		l.setTag(date);

		return l;
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
}
