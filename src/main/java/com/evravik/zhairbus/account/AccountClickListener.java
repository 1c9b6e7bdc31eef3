/*
 * Click handler that loads the signed-in user's messages by mobile number, or opens the login
 * screen when nobody is signed in.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.autotraffic.common.account.MessageListLoader;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

class AccountClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MyApp.getApp().isLoggedIn()) {
            new MessageListLoader().loadMessages(activity,
                    UserApp.getInstance().getMobile());
        } else {
            // Login is started from the clicked view's context rather than from the stored
            // activity.
            MyApp.getApp().showLogin(v.getContext());
        }
    }
}
