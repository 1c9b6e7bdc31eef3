/*
 * Selects the second tab and deselects the first. It requests the second tab's data while
 * secondList is empty, and otherwise redisplays the list already loaded.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class ExpressAirportTabListener implements View.OnClickListener {
    final CityExpressController owner;

    ExpressAirportTabListener (CityExpressController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.firstButton.setSelected(false);
        owner.activity.secondButton.setSelected(true);
        if (owner.secondList.isEmpty()) {
            owner.loadData(owner.airportId, 1);
        } else {
            owner.showList(owner.secondList);
        }
    }
}
