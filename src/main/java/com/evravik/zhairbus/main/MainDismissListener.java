/*
 * Dialog button handler for MainActivity that only dismisses the dialog and leaves all other state
 * unchanged.
 */
package com.evravik.zhairbus.main;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    MainDismissListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
