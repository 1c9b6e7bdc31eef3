/*
 * Finishes the controller's activity on click; the controller sets it on the title bar's back
 * button.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class ExpressBackListener implements View.OnClickListener {
    final CityExpressController owner;

    ExpressBackListener(CityExpressController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.finish();
    }
}
