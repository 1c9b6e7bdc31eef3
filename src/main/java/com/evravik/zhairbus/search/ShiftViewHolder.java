/*
 * Holds the child views of one shift row so getView binds them without repeated lookups. It is
 * stored in the row view's tag and shared with the click listener and timer task that disable and
 * re-enable the row.
 */
package com.evravik.zhairbus.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShiftViewHolder {
    ImageView leftIcon;
    ImageView rightIcon;
    TextView startTimeView;
    TextView arriveTimeView;
    TextView startStationView;
    TextView endStationView;
    TextView byWayView;
    TextView priceView;
    TextView discountView;
    TextView statusView;
    RelativeLayout rowLayout;
    RelativeLayout bookableLayout;
    View soldOutView;
    final ShiftAdapter adapter;

    public ShiftViewHolder(ShiftAdapter adapter) {
        this.adapter = adapter;
    }
}
