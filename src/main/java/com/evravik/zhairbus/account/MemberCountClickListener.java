package com.evravik.zhairbus.account;

import android.view.View;

/**
 * 点击加载机场列表
 */
class MemberCountClickListener implements View.OnClickListener {
    final AccountPresenter owner;

    MemberCountClickListener(AccountPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadAirportList();
    }
}
