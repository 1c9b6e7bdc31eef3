/*
 * Dialog button handler that dismisses the dialog and then asks MainActivity to log in again via
 * relogin(true).
 */
package com.evravik.zhairbus.main;

import android.content.DialogInterface;

class MainRelogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    MainRelogListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        mainActivity.relogin(true);
    }
}
