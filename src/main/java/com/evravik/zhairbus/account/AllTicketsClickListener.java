/*
 * On click, a logged-in user gets a ticket query with an empty status through the presenter;
 * anyone else is sent to login from the view's context.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

/**
 * 已登录点击所有票
 */
class AllTicketsClickListener implements View.OnClickListener {
    final AccountPresenter owner;

    AllTicketsClickListener(AccountPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MyApp.getApp().isLogin())
            owner.queryTicketsByStatus("");
        else
            MyApp.getApp().showLogin(v.getContext());
    }
}
