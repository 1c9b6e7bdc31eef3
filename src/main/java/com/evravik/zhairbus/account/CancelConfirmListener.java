/*
 * Confirm button of the cancel-order dialog: cancels the detail presenter's current order,
 * reaching it through the listener that built the dialog.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener owner;

    CancelConfirmListener(CancelOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.owner.blankOutOrder(owner.owner.orderNo);
    }
}
