/*
 * Finishes the taxi activity it was built with when the view it is set on is clicked.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class TaxiBackClickListener implements View.OnClickListener {
    final AirportTaxiActivity activity;

    TaxiBackClickListener(AirportTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
