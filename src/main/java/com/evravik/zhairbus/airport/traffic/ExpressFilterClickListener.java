/*
 * Passes the controller's activity and the clicked view's id to ExpressNavigator. The controller
 * sets it on light_rail_image_button.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class ExpressFilterClickListener implements View.OnClickListener {
    final CityExpressController owner;

    ExpressFilterClickListener(CityExpressController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ExpressNavigator.navigate(owner.activity, view.getId());
    }
}
