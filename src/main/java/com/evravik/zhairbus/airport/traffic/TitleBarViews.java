/*
 * Holds the title bar layout, its two image buttons and its title text for AirportListAdapter; the
 * constructor sets only the owner, and the view fields are assigned elsewhere.
 */
package com.evravik.zhairbus.airport.traffic;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarViews {
    RelativeLayout titleBar;
    ImageButton leftButton;
    ImageButton rightButton;
    TextView titleText;
    final AirportListAdapter owner;

    public TitleBarViews(AirportListAdapter owner) {
        this.owner = owner;
    }

}
