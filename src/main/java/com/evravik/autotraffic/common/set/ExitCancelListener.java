/*
 * Cancel in the feedback exit dialog: dismisses it and keeps the feedback screen open.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    ExitCancelListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
