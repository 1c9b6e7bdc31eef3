/*
 * Dialog button handler that opens LoginActivity through UserApp.startActivityWithBack, starting
 * from the context that showed the dialog.
 */
package com.evravik.zhairbus.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final MyApp app;
    private final Context context;

    LoginDialogListener(MyApp myApp, Context context) {
        app = myApp;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The stored context must be an Activity, or this cast throws ClassCastException when the
        // button is pressed.
        UserApp.startActivityWithBack((Activity) context, LoginActivity.class);
    }
}
