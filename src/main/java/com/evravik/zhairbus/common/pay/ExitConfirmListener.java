/*
 * Confirms leaving the pay screen: closes the dialog, then finishes the helper's activity.
 */
package com.evravik.zhairbus.common.pay;

import android.content.DialogInterface;

/**
 * Leaves the pay screen; the order stays unpaid and can be paid or cancelled from the unpaid orders.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    final OrderPayHelper outer;

    ExitConfirmListener(OrderPayHelper helper) {
        outer = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first keeps the dialog from outliving the finished activity's window.
        dialog.dismiss();
        outer.activity.finish();
    }
}
