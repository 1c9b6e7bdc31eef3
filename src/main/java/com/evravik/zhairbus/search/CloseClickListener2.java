/*
 * Closes the order screen by finishing the controller's activity, so init must already have stored
 * that activity.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final OrderFormController owner;

    CloseClickListener2(OrderFormController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.finish();
    }
}
