/*
 * Passes the light rail activity and the clicked view's id to ExpressNavigator, which starts the
 * screen for that button.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class LightRailNavClickListenerTwo implements View.OnClickListener {
    final LightRailActivity activity;

    LightRailNavClickListenerTwo(LightRailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExpressNavigator.navigate(activity, v.getId());
    }
}
