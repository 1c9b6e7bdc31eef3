/*
 * Opens FindPasswordActivity from the login screen and passes the phone field's current text as
 * "userName". It starts the activity for a result with request code 8002, while
 * RegisterClickListener uses 8001, so the two results can be told apart.
 */
package com.evravik.zhairbus.account;

import android.content.Intent;
import android.view.View;

class FindPasswordClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    FindPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,
                FindPasswordActivity.class);
        intent.putExtra("userName", activity.phoneEdit.getText()
                .toString());
        activity.startActivityForResult(intent, 8002);
    }
}
