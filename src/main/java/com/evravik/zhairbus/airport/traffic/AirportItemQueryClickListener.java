/*
 * Click handler for an airport row's left button that passes the row's id value to the adapter's
 * loadTerminals, which sends the terminal request.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

import java.util.Map;

class AirportItemQueryClickListener implements View.OnClickListener {
    final AirportListAdapter owner;
    private final Map item;

    AirportItemQueryClickListener(AirportListAdapter owner, Map item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.loadTerminals((String) item.get("id"));
    }
}
