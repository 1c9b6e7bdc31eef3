/*
 * Handler for an airport row's right button. It saves the row's id as the airport_id preference,
 * which IntercityExpressController reads when attached, and then opens CityExpressActivity.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Map;

class AirportSelectClickListener implements View.OnClickListener {
    final AirportListAdapter owner;
    private final Map item;

    AirportSelectClickListener(AirportListAdapter owner, Map item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UserApp.getInstance().setPref("airport_id", (String) item.get("id"));
        UserApp.startActivityDirect(owner.activity, CityExpressActivity.class, false, null);
    }
}
