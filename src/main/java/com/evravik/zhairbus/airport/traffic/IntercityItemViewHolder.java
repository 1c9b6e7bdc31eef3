/*
 * Holds the three text views of one intercity row so IntercityListAdapter can rebind a reused row
 * without looking the views up again.
 */
package com.evravik.zhairbus.airport.traffic;

import android.widget.TextView;

public class IntercityItemViewHolder {
    final IntercityListAdapter adapter;
    TextView routeView;
    TextView timeView;
    TextView priceView;

    public IntercityItemViewHolder(IntercityListAdapter adapter) {
        this.adapter = adapter;
    }
}
