/*
 * Passes the taxi activity and the clicked view's id to ExpressNavigator, so one instance can
 * serve any button it is set on.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class TaxiActionClickListener implements View.OnClickListener {
    final AirportTaxiActivity activity;

    TaxiActionClickListener(AirportTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExpressNavigator.navigate(activity, view.getId());
    }
}
