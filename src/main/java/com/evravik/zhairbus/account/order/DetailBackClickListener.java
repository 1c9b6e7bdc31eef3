/*
 * Closes the order detail screen when its back button is tapped.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {

    final OrderDetailFiller controller;

    DetailBackClickListener(OrderDetailFiller controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Reaches the activity through the filler, which holds it once bindView has run.
        controller.activity.finish();
    }
}
