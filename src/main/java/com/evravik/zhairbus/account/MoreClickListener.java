/*
 * Opens MoreActivity from the account screen on every click, with no login check and no extras.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.more.MoreActivity;

/**
 * 更多点击
 */
class MoreClickListener implements View.OnClickListener {
    final AccountPresenter owner;

    MoreClickListener(AccountPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UserApp.startActivityDirect(owner.activity, MoreActivity.class,
                false, null);
    }
}
