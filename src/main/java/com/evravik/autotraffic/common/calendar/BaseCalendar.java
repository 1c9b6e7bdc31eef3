/*
 * Full-screen date picker activity whose views are all built in code. onCreate reads the title,
 * allowed range, error text, result key and starting date from intent extras, builds the view
 * tree, then draws the starting month. refreshView redraws the month title, the day grid through a
 * CalendarAdapter over currentCalendar, and a list of that month's solar and lunar festivals;
 * showPrevMonth and showNextMonth step the month and redraw. onDateSelected checks a chosen day
 * against the range, then either returns it as a result intent or stores it in UserApp, and
 * finishes. The views are stacked in a RelativeLayout by fixed numeric ids.
 */
package com.evravik.autotraffic.common.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.util.lunar.FestivalHelper;
import com.evravik.autotraffic.util.lunar.LunarDate;
import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.core.utils.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 阳历
 */
public class BaseCalendar extends BaseActivity {

    private DayGridView dayGrid;
    private GridView weekGrid;
    private RelativeLayout rootLayout;
    private LinearLayout listLayout;
    /**
     * When set from the gResultParam extra, the chosen date is stored in UserApp under this key
     * plus "_DATE" instead of being returned in a result intent.
     */
    private String resultKey = null;
    /**
     * Inclusive range bounds as text for ConvertUtils.parseDate; null means that side has no
     * bound.
     */
    private String minDate = null;
    private String maxDate = null;
    private String showMessage = "当前日期不可选，请重新选择";
    private String title = "日期";
    /**
     * Holds the shown month. refreshView rewrites its day, month and year and hands this same
     * instance to each new CalendarAdapter.
     */
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * Moved only by initFromIntent when an initDate extra exists; otherwise it keeps the time of
     * creation.
     */
    public Calendar selectedCalendar = Calendar.getInstance();
    /**
     * Month label in the navigation header, created in createHeader. refreshView writes it, so it
     * must exist before the first redraw.
     */
    private TextView titleView = null;
    /**
     * Shown month, 0-based as in Calendar.MONTH (0 = January), and its year. Both are set by
     * initFromIntent and stepped by the month navigation.
     */
    private int month = 0;
    private int year = 0;
    private Bundle extras;

    /**
     * 布局
     */
    private View buildLayout() {
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setId(88);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setBackgroundResource(R.color.activity_background);

        RelativeLayout titleBar = createTitleBar(title);
        rootLayout.addView(titleBar);

        // top calendar navigation bar
        RelativeLayout.LayoutParams headerViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DisplayUtils.dipToPx(this, 40));
        // 99 is the id createTitleBar gives the title bar.
        headerViewParams.addRule(RelativeLayout.BELOW, 99);
        rootLayout.addView(createHeader(), headerViewParams);

        // initGrid gives weekGrid the id 66, which the divider below refers to.
        initGrid();
        RelativeLayout.LayoutParams weekGParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        weekGParams.bottomMargin = 20;
        weekGParams.addRule(RelativeLayout.BELOW, 77);
        rootLayout.addView(weekGrid, weekGParams);

        LinearLayout line1View = new LinearLayout(this);
        line1View.setId(44);
        line1View.setBackgroundResource(R.color.line);
        RelativeLayout.LayoutParams line1ViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, 2);
        line1ViewParams.leftMargin = 10;
        line1ViewParams.rightMargin = 10;
        line1ViewParams.addRule(RelativeLayout.BELOW, 66);
        rootLayout.addView(line1View, line1ViewParams);

        // calendar body
        dayGrid = new DayGridView(this);
        dayGrid.setId(55);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridParams.leftMargin = 10;
        gridParams.rightMargin = 10;
        gridParams.addRule(RelativeLayout.BELOW, 44);
        rootLayout.addView(dayGrid, gridParams);

        LinearLayout line2View = new LinearLayout(this);
        line2View.setId(33);
        RelativeLayout.LayoutParams line2ViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, 2);
        line2ViewParams.leftMargin = 10;
        line2ViewParams.rightMargin = 10;
        line2ViewParams.addRule(RelativeLayout.BELOW, 55);
        line2View.setBackgroundResource(R.color.line);
        rootLayout.addView(line2View, line2ViewParams);

        // Festival entries go into listLayout inside this ScrollView, so a long festival list
        // scrolls beneath the grid.
        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = 15;
        scrollParams.addRule(RelativeLayout.BELOW, 33);
        rootLayout.addView(scrollView, scrollParams);

        listLayout = new LinearLayout(this);
        listLayout.setId(22);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(listLayout, listLayoutParams);
        return rootLayout;
    }

    /**
     * 周 星期日…星期六
     */
    private void initGrid() {
        weekGrid = createGrid();
        android.widget.LinearLayout.LayoutParams gridParams = new android.widget.LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This padding replaces the left padding that createGrid computed.
        weekGrid.setPadding(10, 0, 10, 0);
        weekGrid.setLayoutParams(gridParams);
        weekGrid.setVerticalSpacing(0);
        weekGrid.setHorizontalSpacing(0);
        WeekdayAdapter weekdayAdapter = new WeekdayAdapter(this, this);
        weekGrid.setAdapter(weekdayAdapter);
        weekGrid.setId(66);
    }

    /**
     * 创建周几展示模版
     */
    private GridView createGrid() {
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = 10;
        layoutParams2.rightMargin = 10;
        GridView innerWeekGrid = new GridView(this);
        innerWeekGrid.setLayoutParams(layoutParams2);
        // One column per weekday, matching WeekdayAdapter's seven labels and DayGridView's seven
        // columns.
        innerWeekGrid.setNumColumns(7);
        innerWeekGrid.setGravity(Gravity.CENTER_VERTICAL);
        innerWeekGrid.setVerticalSpacing(1);
        innerWeekGrid.setHorizontalSpacing(1);
        innerWeekGrid.setBackgroundResource(R.color.calendar_title);

        Display display = getWindowManager().getDefaultDisplay();

        // Integer division leaves up to six pixels unused; half of them become left padding to
        // center the columns. Example: a width of 1080 gives 154 per column, 1078 used, 2 left
        // over, padding 1.
        int width = display.getWidth() / 7;

        int remainderY = (display.getWidth() - width * 7) / 2;
        innerWeekGrid.setPadding(remainderY, 0, 0, 0);

        return innerWeekGrid;
    }

    /**
     * 挑选起始日期
     */
    private void initFromIntent() {
        // initDate must hold yyyy-MM-dd in its first ten characters, which are read by fixed
        // position: "2015-03-08" gives year 2015, month 3 stored as index 2, and day 8. A shorter
        // string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        if (extras != null && extras.getString("initDate") != null && extras.getString("initDate").length() > 0) {
            String date = extras.getString("initDate");
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(5, 7));
            int day = Integer.parseInt(date.substring(8, 10));
            this.month = month - 1;
            this.year = year;
            selectedCalendar.set(Calendar.MONTH, month - 1);
            selectedCalendar.set(Calendar.YEAR, year);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
        } else {
            // Without initDate the shown month is the current month, and selectedCalendar is left
            // unchanged.
            this.month = currentCalendar.get(Calendar.MONTH);
            this.year = currentCalendar.get(Calendar.YEAR);
        }
        refreshView();
    }

    /**
     * 上一个月
     */
    final void showPrevMonth() {
        // Stepping back from January (0) gives -1, which wraps to December (11) of the previous
        // year. showNextMonth wraps 11 forward to 0 of the next year the same way.
        month -= 1;
        if (month == -1) {
            month = 11;
            year -= 1;
        }
        refreshView();
    }

    /**
     * 下一个月
     */
    final void showNextMonth() {
        month += 1;
        if (month == 12) {
            month = 0;
            year += 1;
        }
        refreshView();
    }

    private void refreshView() {
        // Day 1 first, so a day past the shown month's end (today the 31st) cannot roll it over.
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.set(Calendar.MONTH, month);
        currentCalendar.set(Calendar.YEAR, year);
        // The title reads, for example, 2015年3月, adding 1 to the 0-based month.
        String title = currentCalendar.get(Calendar.YEAR) + "年"
                + (currentCalendar.get(Calendar.MONTH) + 1) + "月";
        titleView.setText(title);
        // Cleared first so that the previous month's festival entries do not pile up with the new
        // ones.
        listLayout.removeAllViews();
        CalendarAdapter calendarAdapter = new CalendarAdapter(this, currentCalendar);
        dayGrid.setAdapter(calendarAdapter);
        addDayEntries();
    }

    /**
     * 列出本月的阳历和农历节日
     */
    private void addDayEntries() {
        // A separate Calendar is walked here so that currentCalendar, already given to the
        // adapter, is not advanced. All three fields are set before any read, so the walk starts
        // on day 1 of the shown month.
        Calendar calculateCalendar = Calendar.getInstance();
        calculateCalendar.set(Calendar.MONTH, month);
        calculateCalendar.set(Calendar.YEAR, year);
        calculateCalendar.set(Calendar.DATE, 1);
        // Number of days in the shown month, for example 29 for February 2016. This count bounds
        // the loop.
        int maxDays = calculateCalendar.getActualMaximum(Calendar.DATE);
        for (int i = 0; i < maxDays; i++) {
            LunarDate lunaDate = new LunarDate(calculateCalendar);
            // Solar festivals are looked up by 1-based month and day, and an empty string means
            // none. For each day the solar entry is added before the lunar one.
            String festivalName = FestivalHelper.getSolarFestival(calculateCalendar.get(Calendar.MONTH) + 1, calculateCalendar.get(Calendar.DATE));
            if (!"".equals(festivalName)) {
                String showMessage = (calculateCalendar.get(Calendar.MONTH) + 1) + "月"
                        + (calculateCalendar.get(Calendar.DATE)) + "日     " + festivalName;
                addItemButton(showMessage);
            }
            // The lunar lookup takes this date's lunar month and day, plus that lunar month's
            // length from LunarDate.getDaysOfMonth.
            festivalName = FestivalHelper.getLunarFestival(lunaDate.getLunarMonth(), lunaDate
                    .getLunarDay(), LunarDate.getDaysOfMonth(lunaDate.getLunarYear(), lunaDate.getLunarMonth()));
            if (!"".equals(festivalName)) {
                String showMessage = lunaDate.toString() + "    " + festivalName;
                addItemButton(showMessage);
            }
            // After the last day this rolls into the next month, but the loop has already reached
            // maxDays by then.
            calculateCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public LinearLayout createHeader() {
        LinearLayout titleLy = new LinearLayout(this);
        // Id 77 anchors the weekday grid below this header.
        titleLy.setId(77);
        titleLy.setBackgroundResource(R.color.calendar_title);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLy.setLayoutParams(layoutParams);
        titleLy.setOrientation(LinearLayout.HORIZONTAL);
        titleLy.setGravity(Gravity.CENTER);

        ImageView previous = new ImageView(this);
        // The left and right arrows get listeners that hold this activity. The label between them
        // is the titleView field that refreshView updates.
        previous.setOnClickListener(new PrevMonthListener(this));
        previous.setImageDrawable(getResources().getDrawable(R.drawable.icon_month_pre));
        previous.setBackgroundResource(R.drawable.btn_bg_calendar);
        previous.setPadding(DisplayUtils.dipToPx(this, 10),
                DisplayUtils.dipToPx(this, 10), DisplayUtils.dipToPx(this, 10),
                DisplayUtils.dipToPx(this, 10));
        android.widget.LinearLayout.LayoutParams previousParams = new android.widget.LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        previousParams.rightMargin = 30;
        previous.setLayoutParams(previousParams);
        titleLy.addView(previous);

        titleView = new TextView(this);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        android.widget.LinearLayout.LayoutParams titleParams = new android.widget.LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        titleView.setLayoutParams(titleParams);

        titleLy.addView(titleView);

        ImageView next = new ImageView(this);
        next.setOnClickListener(new NextMonthListener(this));
        next.setImageDrawable(getResources().getDrawable(R.drawable.icon_month_next));
        next.setBackgroundResource(R.drawable.btn_bg_calendar);
        next.setPadding(DisplayUtils.dipToPx(this, 10),
                DisplayUtils.dipToPx(this, 10), DisplayUtils.dipToPx(this, 10),
                DisplayUtils.dipToPx(this, 10));
        android.widget.LinearLayout.LayoutParams nextParams = new android.widget.LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextParams.leftMargin = 30;
        next.setLayoutParams(nextParams);
        titleLy.addView(next);

        return titleLy;
    }

    /**
     * 标题栏目
     */
    public RelativeLayout createTitleBar(String title) {

        RelativeLayout titleLy = new RelativeLayout(this);
        // Id 99 anchors the navigation header below the title bar.
        titleLy.setId(99);
        titleLy.setBackgroundResource(R.drawable.topbg);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DisplayUtils.dipToPx(this, 50));
        titleLy.setLayoutParams(layoutParams);

        ImageButton back = new ImageButton(this);
        back.setOnClickListener(new BackListener(this));
        back.setBackgroundResource(R.drawable.btn_bg_return);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = DisplayUtils.dipToPx(this, 0);
        back.setLayoutParams(backParams);
        titleLy.addView(back);

        // A local view, separate from the titleView field. It shows the page title from the title
        // extra or the default 日期, not the month.
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(25);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleViewParams);
        titleLy.addView(titleView);
        return titleLy;
    }

    /**
     * 选中的事件
     */
    public void onDateSelected(Calendar selectedCalendar) {
        // 比较允许起始时间
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        String dateText = sf.format(selectedCalendar.getTime());
        Date selectedDate = ConvertUtils.parseDate(dateText);
        // The bounds are inclusive, so a date equal to minDate or maxDate passes. A date out of
        // range shows showMessage and leaves the picker open.
        if (minDate != null) {
            Date dateMin = ConvertUtils.parseDate(minDate);
            if (selectedDate.getTime() < dateMin.getTime()) {
                UserApp.showShortToast(this, showMessage);
                return;
            }
        }
        if (maxDate != null) {
            Date dateMax = ConvertUtils.parseDate(maxDate);
            if (selectedDate.getTime() > dateMax.getTime()) {
                UserApp.showShortToast(this, showMessage);
                return;
            }
        }
        // Without a result key, the date goes back in the "date" extra with result code 1, which
        // callers must check instead of RESULT_OK (-1). With a key such as start, it is stored as
        // start_DATE. Both paths finish the activity.
        if (resultKey == null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("date", dateText);
            setResult(1, resultIntent);

        } else {
            UserApp.getInstance()
                    .putExtra(
                            resultKey + "_DATE",
                            dateText);
        }
        finish();
    }

    /**
     * 添加节日列表项
     */
    public void addItemButton(String msg) {
        Button buttonItem = new Button(this);

        buttonItem.setText(msg);
        buttonItem.setTextColor(Color.BLACK);
        buttonItem.setTextSize(18);
        android.widget.LinearLayout.LayoutParams buttonItemParams = new android.widget.LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonItemParams.leftMargin = 10;
        buttonItem.setLayoutParams(buttonItemParams);
        // Gives a text-only look: the background is removed and a dot drawable is placed left of
        // the text.
        buttonItem.setBackgroundDrawable(null);
        Drawable d = getResources().getDrawable(R.drawable.dian);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // minimum size. Without this the dot would draw at zero size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        buttonItem.setPadding(10, 0, 10, 0);
        buttonItem.setCompoundDrawables(d, null, null, null);
        buttonItem.setCompoundDrawablePadding(20);
        listLayout.addView(buttonItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // All extras are optional. Empty strings are ignored for every key except title, which
        // only has to be non-null.
        if (extras != null) {
            if (extras.getString("title") != null) {
                title = extras.getString("title");
            }
            if (extras.getString("gResultParam") != null
                    && extras.getString("gResultParam").length() > 0) {
                resultKey = extras.getString("gResultParam");
            }
            if (extras.getString("minDate") != null && extras.getString("minDate").length() > 0) {
                minDate = extras.getString("minDate");
            }
            if (extras.getString("maxDate") != null && extras.getString("maxDate").length() > 0) {
                maxDate = extras.getString("maxDate");
            }
            // The error toast text comes from the extra spelled showMag.
            if (extras.getString("showMag") != null && extras.getString("showMag").length() > 0) {
                showMessage = extras.getString("showMag");
            }
        }
        // title must be read before buildLayout uses it. The views must also exist before
        // initFromIntent redraws them through refreshView.
        setContentView(buildLayout());
        initFromIntent();
    }
}
