/*
 * Click handler for a whole airport row that shows or hides its title bar and records the new
 * state in the item's isOpen entry.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

import java.util.Map;

class AirportItemToggleClickListener implements View.OnClickListener {
    final AirportListAdapter owner;
    private final TitleBarViews holder;
    private final Map item;
    private final int position;

    AirportItemToggleClickListener(AirportListAdapter owner, TitleBarViews holder, Map item, int position) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.titleBar.getVisibility() == View.VISIBLE) {
            holder.titleBar.setVisibility(View.GONE);
            item.put("isOpen", false);
        } else {
            holder.titleBar.setVisibility(View.VISIBLE);
            item.put("isOpen", true);
        }
        // Stores the item back at its position so that getView, which reads isOpen each time the
        // row is rebound, keeps this open or closed state.
        owner.items.set(position, item);
    }
}
