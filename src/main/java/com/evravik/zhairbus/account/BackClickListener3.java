/*
 * Handles the login screen's back button. If the launching intent carried the extra "isBackMain"
 * equal to "true", it returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Otherwise it just
 * finishes the login activity.
 */
package com.evravik.zhairbus.account;

import android.content.Intent;
import android.view.View;

import com.evravik.zhairbus.main.MainActivity;

class BackClickListener3 implements View.OnClickListener {

    private final LoginActivity activity;

    BackClickListener3(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The null check comes first, so equals is never called on a missing extra.
        if ((activity.getIntent().getStringExtra("isBackMain") != null)
                && (activity.getIntent().getStringExtra("isBackMain")
                .equals("true"))) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else
            activity.finish();
    }
}
