/*
 * For a logged-in user, sends one order query carrying the comma-separated status list 1,3,4,6,8;
 * anyone else is sent to login.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

/**
 * 点击查询多状态订单
 */
class MultiStatusClickListener implements View.OnClickListener {
    final AccountPresenter owner;

    MultiStatusClickListener(AccountPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MyApp.getApp().isLogin())
            owner.queryOrdersByStatus("1,3,4,6,8");
        else
            MyApp.getApp().showLogin(v.getContext());
    }
}
