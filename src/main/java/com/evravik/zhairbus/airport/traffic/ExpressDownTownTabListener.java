/*
 * Selects the first tab and deselects the second. It requests the first tab's data only while
 * firstList is empty, and otherwise redisplays the loaded list.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class ExpressDownTownTabListener implements View.OnClickListener {
    final CityExpressController owner;

    ExpressDownTownTabListener(CityExpressController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.firstButton.setSelected(true);
        owner.activity.secondButton.setSelected(false);
        if (owner.firstList.isEmpty()) {
            owner.loadData(owner.airportId, 0);
        } else {
            owner.showList(owner.firstList);
        }
    }
}
