/*
 * Button handler for the exit dialog. It dismisses the dialog first and then calls MyApp.exitApp
 * with the owning MainActivity.
 */
package com.evravik.zhairbus.main;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExitDialogListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MyApp.exitApp(mainActivity);
    }
}
