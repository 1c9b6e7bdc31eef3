/*
 * Back-button handler for the intercity screen that reaches the activity through the controller
 * and finishes it.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class IntercityBackClickListener implements View.OnClickListener {
    final IntercityExpressController owner;

    IntercityBackClickListener(IntercityExpressController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
