/*
 * For a logged-in user, queries orders with status 2 through the presenter; anyone else is sent to
 * the login screen from the clicked view's context.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

/**
 * 点击已登录的情况下的我的订单列表
 */
class LoggedInOrderClickListener implements View.OnClickListener {
    final AccountPresenter owner;

    LoggedInOrderClickListener(AccountPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MyApp.getApp().isLogin())
            owner.queryOrdersByStatus("2");
        else
            MyApp.getApp().showLogin(v.getContext());
    }
}
