/*
 * Closes the refund screen when its back button is tapped; RefundController.bindListeners attaches
 * it.
 */
package com.evravik.zhairbus.account;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RefundController controller;

    CloseClickListener(RefundController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.activity.finish();
    }
}
