/*
 * Passes the taxi activity and the clicked view's id to ExpressNavigator, so the target depends
 * only on which view was clicked.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class TaxiNavClickListener implements View.OnClickListener {
    final AirportTaxiActivity activity;

    TaxiNavClickListener(AirportTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExpressNavigator.navigate(activity, view.getId());
    }
}
