/*
 * Dismiss button of the cancel-order dialog; it does nothing, so the dialog closes and the order
 * is kept.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener owner;

    CancelDismissListener(CancelOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
