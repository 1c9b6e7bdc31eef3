/*
 * Clears VersionChecker's progressDialog reference once the dialog is dismissed, so later code
 * sees null instead of a closed dialog.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final VersionChecker owner;

    ProgressDismissListener(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.progressDialog = null;
    }

}
