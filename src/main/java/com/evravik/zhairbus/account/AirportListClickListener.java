/*
 * Forwards every tap to AccountPresenter.loadAirportList, whichever view was tapped.
 */
package com.evravik.zhairbus.account;

import android.view.View;

/**
 * 点击加载机场列表
 */
class AirportListClickListener implements View.OnClickListener {
    final AccountPresenter owner;

    AirportListClickListener(AccountPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadAirportList();
    }
}
