/*
 * Closes the order list screen when the back button wired up by OrderListController.bindBackButton
 * is clicked.
 */
package com.evravik.zhairbus.account;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final OrderListController controller;

    BackClickListener2(OrderListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.activity.finish();
    }
}
