/*
 * Closes the order list screen when its back button is tapped, reaching the activity through the
 * controller.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {

    final OrderListController owner;

    ListBackClickListener(OrderListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.finish();
    }
}
