/*
 * Back-button handler for the light rail screen that finishes the activity it was given.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class LightRailBackClickListener implements View.OnClickListener {
    final LightRailActivity activity;

    LightRailBackClickListener(LightRailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
