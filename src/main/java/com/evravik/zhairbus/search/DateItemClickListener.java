/*
 * Handles a tap in the date picker list. It stores the chosen date on the presenter, shows a
 * shortened form in dateView, computes whole days from now and closes the dialog.
 */
package com.evravik.zhairbus.search;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class DateItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    DateItemClickListener(SearchPresenter searchpresenter, Dialog dialog)
    {
        controller = searchpresenter;
        this.dialog = dialog;
    }

	public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Map item = (Map)parent.getItemAtPosition(position);
        String date = item.get("date").toString();
        String orderDate = "";
        // Drops the leading year and dash and keeps the next nine characters. The call throws if
        // the date string is shorter than 14 characters.
        orderDate = date.substring(5, 14);
        controller.activity.dateView.setText(orderDate);
        controller.chooseDate = date;

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE" , Locale.CHINA);
		try {
			Date now = calendar.getTime();
			Date chosenDate = sdf.parse(date);
			long diff = chosenDate.getTime() - now.getTime();
			// The parsed date is midnight, and integer division truncates toward zero. For
			// example, at 10:00, picking the day after tomorrow gives 38 hours, so dayNum is 1.
			controller.dayNum =(int)(diff / 24 / 60 / 60 / 1000);
		} catch (ParseException e) {
			// On a parse error dayNum keeps its earlier value, and the dialog still closes.
			e.printStackTrace();
		}
		
        dialog.dismiss();
    }

    final SearchPresenter controller;
    private final Dialog dialog;
}
