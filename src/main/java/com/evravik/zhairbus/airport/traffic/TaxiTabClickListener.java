/*
 * Passes the taxi activity and the clicked view's id to ExpressNavigator; which button it is set
 * on decides the target.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class TaxiTabClickListener implements View.OnClickListener {
    final AirportTaxiActivity activity;

    TaxiTabClickListener(AirportTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExpressNavigator.navigate(activity, view.getId());
    }
}
