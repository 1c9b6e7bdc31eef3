/*
 * Opens UserAgreementActivity from the registration screen on each click, passing false and no
 * extras to startActivityDirect.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.autotraffic.common.account.UserAgreementActivity;
import com.evravik.core.user.UserApp;

class UserAgreementClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    UserAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserApp.startActivityDirect(activity, UserAgreementActivity.class,
                false, null);
    }
}
