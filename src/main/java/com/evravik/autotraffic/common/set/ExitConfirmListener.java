/*
 * Confirm in the feedback exit dialog: closes the screen without sending.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    ExitConfirmListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
