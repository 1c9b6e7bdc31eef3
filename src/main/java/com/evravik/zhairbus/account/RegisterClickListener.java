/*
 * Opens RegisterActivity from the login screen for a result under request code 8001, which differs
 * from the 8002 used for password recovery.
 */
package com.evravik.zhairbus.account;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 8001);
    }
}
