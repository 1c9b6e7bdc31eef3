/*
 * Forwards a click on a transport button to ExpressNavigator with the intercity activity and the
 * clicked view's id, which selects the target screen.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class IntercityNavClickListenerOne implements View.OnClickListener {
    final IntercityExpressController owner;

    IntercityNavClickListenerOne(IntercityExpressController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
        ExpressNavigator.navigate(owner.activity, v.getId());
    }
}
