/*
 * Back-button handler for the airport list that finishes the activity it was given.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class AirportListBackClickListener implements View.OnClickListener {
    final AirportListActivity activity;

    AirportListBackClickListener(AirportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
