/*
 * Builds date-time strings and a three-wheel picker dialog, both starting from the current time
 * rounded up to the minute step by roundedNow. When OK is pressed, the wheels' indexes are turned
 * back into the same label lists.
 */
package com.evravik.core.widget.wheelview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time as "yyyy-MM-dd HH:mm", with minutes on a step (15 gives :00, :15, :30, :45),
 * picked on three wheels: the day (today and the next DAYS - 1), the hour and the minute.
 */
public class DateWheelHelper {
    private static final int DAYS = 7;

    /**
     * Now plus dayOffset days, the minutes rounded up to the next step.
     */
    public String getDateString(int dayOffset, int minuteStep) {
        Calendar time = roundedNow(minuteStep);
        // The offset is added after rounding, so rounding past midnight also moves the resulting
        // day.
        time.add(Calendar.DAY_OF_YEAR, dayOffset);
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Wheels that start at the next step from now; OK writes the picked time into target.
     */
    public void showPicker(Activity activity, TextView target, int minuteStep) {
        Calendar start = roundedNow(minuteStep);
        // Days are counted from the rounded start, so at 23:52 with step 15 the first entry is
        // already tomorrow.
        String[] days = new String[DAYS];
        for (int i = 0; i < DAYS; i++) {
            Calendar day = (Calendar) start.clone();
            day.add(Calendar.DAY_OF_YEAR, i);
            days[i] = format("yyyy-MM-dd", day);
        }
        // minuteStep must be positive and should divide 60: a step of 15 gives 4 entries, 00 to
        // 45, and the rounded minute then always matches one of them.
        String[] minutes = new String[60 / minuteStep];
        for (int i = 0; i < minutes.length; i++)
            minutes[i] = String.format(Locale.US, "%02d", i * minuteStep);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker day = wheel(wheels, days, 0);
        // The hour wheel has no labels, so its value is the hour itself, 0 to 23.
        NumberPicker hour = wheel(wheels, null, start.get(Calendar.HOUR_OF_DAY));
        NumberPicker minute = wheel(wheels, minutes, start.get(Calendar.MINUTE) / minuteStep);

        new AlertDialog.Builder(activity).setTitle("选择时间").setView(wheels)
                .setPositiveButton("确定", new PickListener(target, day, hour, minute))
                .setNegativeButton("取消", null).show();
    }

    private static NumberPicker wheel(LinearLayout parent, String[] values, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        if (values != null) {
            // The range is set before the labels so that it matches the array's length when the
            // labels are applied.
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
        } else {
            picker.setMaxValue(23);
        }
        picker.setValue(value);
        // Width 0 with weight 1 gives each wheel an equal share of the row.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static Calendar roundedNow(int minuteStep) {
        Calendar time = Calendar.getInstance();
        int minute = time.get(Calendar.MINUTE);
        // Minute 7 with step 15 adds 8, giving 15. Minute 0 adds nothing because of the outer
        // modulo. Minute 52 adds 8, and Calendar carries into the next hour.
        time.add(Calendar.MINUTE, (minuteStep - minute % minuteStep) % minuteStep);
        time.set(Calendar.SECOND, 0);
        return time;
    }

    private static String format(String pattern, Calendar time) {
        return new SimpleDateFormat(pattern, Locale.US).format(time.getTime());
    }

    static class PickListener implements DialogInterface.OnClickListener {
        private final TextView target;
        private final NumberPicker day, hour, minute;

        PickListener(TextView target, NumberPicker day, NumberPicker hour, NumberPicker minute) {
            this.target = target;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The day and minute wheels return indexes, which are turned back into their labels
            // here; the hour is padded to two digits.
            target.setText(day.getDisplayedValues()[day.getValue()] + " "
                    + String.format(Locale.US, "%02d", hour.getValue()) + ":"
                    + minute.getDisplayedValues()[minute.getValue()]);
        }
    }
}
