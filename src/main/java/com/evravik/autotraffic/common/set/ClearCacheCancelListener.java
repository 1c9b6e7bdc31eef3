/*
 * Cancel of the clear-cache dialog: dismisses it and clears nothing.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
    final MorePresenter presenter;

    ClearCacheCancelListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
