/*
 * Confirm button of a dialog raised by CheckTicketCallback2. It sets the orderIsChange1 extra to
 * true, then closes the detail activity, which it reaches through the callback's click listener
 * and its presenter.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

class OrderChangeConfirmListener implements DialogInterface.OnClickListener {
    final CheckTicketCallback2 owner;

    OrderChangeConfirmListener(CheckTicketCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserApp.getInstance().putExtra("orderIsChange1", "true"); // 更改 value
        owner.clickListener.presenter.activity.finish();
    }
}
