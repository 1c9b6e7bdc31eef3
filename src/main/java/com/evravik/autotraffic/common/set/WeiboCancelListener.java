/*
 * Click handler for a dialog button that only closes the dialog; which button was pressed does not
 * matter.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

class WeiboCancelListener implements DialogInterface.OnClickListener {
    final WeiboPickerListener owner;

    WeiboCancelListener(WeiboPickerListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
