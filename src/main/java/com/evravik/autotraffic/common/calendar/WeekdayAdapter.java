/*
 * Adapter for the seven weekday labels shown above the day grid, Sunday first. Its items are
 * string resource ids; getView unboxes each id and passes it to the setText overload that takes a
 * resource id, so position 0 shows the text of R.string.sunday. Each call builds a new gray,
 * centered TextView inside a vertical LinearLayout and does not reuse convertView.
 */
package com.evravik.autotraffic.common.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;

public class WeekdayAdapter extends BaseAdapter {
    final BaseCalendar owner;
    private Activity activity;
    /**
     * The order follows a week that starts on Sunday. getCount returns the array length, so the
     * adapter always has seven items.
     */
    int weekdayIds[] = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wendesday, R.string.thursday, R.string.friday, R.string.saturday,};

    public WeekdayAdapter(BaseCalendar calendar, Activity a) {
        owner = calendar;
        activity = a;
    }

    @Override
    public int getCount() {
        return weekdayIds.length;
    }

    @Override
    public Object getItem(int index) {
        return weekdayIds[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout list = new LinearLayout(activity);
        TextView rowView = new TextView(activity);
        rowView.setFocusable(false);
        rowView.setBackgroundColor(Color.TRANSPARENT);
        list.setOrientation(LinearLayout.VERTICAL);
        rowView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        rowView.setTextColor(Color.GRAY);
        rowView.setText(((Integer) getItem(position)).intValue());
        list.addView(rowView, params);
        return list;
    }
}
