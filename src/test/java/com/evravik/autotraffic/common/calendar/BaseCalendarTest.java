/*
 * Opens BaseCalendar with the intent extras it reads (title, result key, initial, minimum and
 * maximum date). The day grid's adapter lets the test find the cell for a date, and the text under
 * each day shows its lunar day or festival. The tests cover festival names across several years, a
 * month change starting from the 31st, and the rule that a pick outside the bounds is refused.
 */
package com.evravik.autotraffic.common.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The date picker: lunar day names and festivals of a month, and the picked date within its bounds. */
@RunWith(RobolectricTestRunner.class)
public class BaseCalendarTest {

    /**
     * With gResultParam "SEARCH", a valid pick is stored under the app extra "SEARCH_DATE", as the
     * last test checks.
     */
    private static BaseCalendar open(String initDate, String minDate, String maxDate) {
        Intent intent = new Intent(UserApp.getInstance(), BaseCalendar.class);
        intent.putExtra("title", "出发日期");
        intent.putExtra("gResultParam", "SEARCH");
        intent.putExtra("initDate", initDate);
        intent.putExtra("minDate", minDate);
        intent.putExtra("maxDate", maxDate);
        return Robolectric.buildActivity(BaseCalendar.class, intent).setup().get();
    }

    /** The day cell of the shown month for a date "yyyy-MM-dd". */
    private static LinearLayout cell(BaseCalendar calendar, String date) {
        // The grid is found by its numeric view id, and its adapter items are Dates that the loop
        // formats for comparison.
        ListAdapter adapter = ((DayGridView) calendar.findViewById(55)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (new SimpleDateFormat("yyyy-MM-dd").format((Date) adapter.getItem(i)).equals(date)) {
                LinearLayout cell = (LinearLayout) adapter.getView(i, null, null);
                // Matches that are not clickable are skipped, so the cell returned is one a tap
                // can act on.
                if (cell.isClickable()) {
                    return cell;
                }
            }
        }
        // A missing date fails the test and names the date that was looked for.
        throw new AssertionError("no cell for " + date);
    }

    private static String lunarText(LinearLayout cell) {
        // Child 1 of a day cell holds the lunar day, month name or festival.
        return ((TextView) cell.getChildAt(1)).getText().toString();
    }

    @Test
    public void monthShowsLunarDaysAndFestivals() {
        // Null bounds leave every date pickable.
        BaseCalendar calendar = open("2024-09-17", null, null);

        assertEquals("中秋节", lunarText(cell(calendar, "2024-09-17")));
        assertEquals("十六", lunarText(cell(calendar, "2024-09-18")));
        // The first day of a lunar month shows the month name ("八月") instead of a day number.
        assertEquals("八月", lunarText(cell(calendar, "2024-09-03")));
        assertEquals("教师节", lunarText(cell(calendar, "2024-09-10")));
        List<String> entries = new ArrayList<>();
        // This layout holds one button per festival of the shown month. Each label is the date, a
        // run of spaces, then the name, and the spacing must match exactly.
        LinearLayout list = (LinearLayout) calendar.findViewById(22);
        for (int i = 0; i < list.getChildCount(); i++) {
            entries.add(((Button) list.getChildAt(i)).getText().toString());
        }
        assertTrue(entries.toString(), entries.contains("八月十五    中秋节"));
        assertTrue(entries.toString(), entries.contains("9月10日     教师节"));

        // Four steps forward from September 2024 reach January 2025, where the Spring Festival
        // falls.
        for (int i = 0; i < 4; i++) {
            calendar.showNextMonth();
        }
        assertEquals("除夕", lunarText(cell(calendar, "2025-01-28")));
        assertEquals("春节", lunarText(cell(calendar, "2025-01-29")));

        // Lunar festivals move by year, so 2026 and 2027 check dates the 2024 month could not.
        assertEquals("中秋节", lunarText(cell(open("2026-09-25", null, null), "2026-09-25")));
        calendar = open("2027-02-05", null, null);
        assertEquals("除夕", lunarText(cell(calendar, "2027-02-05")));
        assertEquals("春节", lunarText(cell(calendar, "2027-02-06")));
        assertEquals("元宵节", lunarText(cell(calendar, "2027-02-20")));
    }

    @Test
    public void shorterMonthShowsOnTheLastDaysOfALongerOne() throws Exception {
        Intent intent = new Intent(UserApp.getInstance(), BaseCalendar.class).putExtra("initDate", "2025-02-10");
        ActivityController<BaseCalendar> screen = Robolectric.buildActivity(BaseCalendar.class, intent);
        // today is the 31st
        Field today = BaseCalendar.class.getDeclaredField("currentCalendar");
        // currentCalendar is set to 31 January before setup, so onCreate starts from a day that
        // February lacks. The screen must still show February 2025 with its 28 days rather than
        // spill into March.
        today.setAccessible(true);
        ((Calendar) today.get(screen.get())).set(2025, Calendar.JANUARY, 31);
        BaseCalendar calendar = screen.setup().get();

        // Child 1 of the header layout is the month title.
        assertEquals("2025年2月", ((TextView) ((LinearLayout) calendar.findViewById(77)).getChildAt(1)).getText().toString());
        // cell() throws if the last day of February is missing, so this line is the assertion.
        cell(calendar, "2025-02-28");
    }

    @Test
    public void pickedDateMustLieWithinMinAndMax() {
        // The bounds are 10 and 20 September, around an initial date of the 17th.
        BaseCalendar calendar = open("2024-09-17", "2024-09-10", "2024-09-20");

        // The 9th lies below the minimum and the 21st above the maximum. Both are refused with a
        // toast, the screen stays open and nothing is stored.
        cell(calendar, "2024-09-09").performClick();
        cell(calendar, "2024-09-21").performClick();
        assertEquals("当前日期不可选，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
        assertNull(UserApp.getInstance().getExtra("SEARCH_DATE"));

        // The maximum itself is allowed, so the bounds are inclusive. It is stored with its
        // weekday and closes the screen.
        cell(calendar, "2024-09-20").performClick();
        assertTrue(calendar.isFinishing());
        assertEquals("2024-09-20 星期五", UserApp.getInstance().getExtra("SEARCH_DATE"));
    }
}
