/*
 * Passes the controller's activity and the clicked view's id to ExpressNavigator. The controller
 * sets it on airport_taxi_image_button.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class ExpressSortClickListener implements View.OnClickListener {
    final CityExpressController owner;

    ExpressSortClickListener(CityExpressController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ExpressNavigator.navigate(owner.activity, view.getId());
    }
}
