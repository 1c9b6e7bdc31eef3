/*
 * GridView preset for the calendar's day cells: seven columns, with 1-pixel gaps over the line
 * color so the gaps read as grid lines. Its left padding centers the columns in the leftover
 * screen width, plus one pixel. The context must be an Activity, because the display size is read
 * through its window manager and any other context fails the cast.
 */
package com.evravik.autotraffic.common.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evravik.autotraffic.common.R;

/**
 * 选择日期模版
 */
public class DayGridView extends GridView {
    private Context context;

    public DayGridView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 初始化选择日期模版
     */
    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setNumColumns(7);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setVerticalSpacing(1);
        this.setHorizontalSpacing(1);
        this.setBackgroundResource(R.color.line);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth() / 7;
        int remainderY = (display.getWidth() - width * 7) / 2 + 1;
        this.setPadding(remainderY, 0, 0, 0);
    }
}
