/*
 * Closes the alert it belongs to and does nothing else; which button was pressed is ignored.
 */
package com.evravik.core.user;

import android.content.DialogInterface;

/**
 * The OK button of showAlert: closes the alert.
 */
class AlertConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
