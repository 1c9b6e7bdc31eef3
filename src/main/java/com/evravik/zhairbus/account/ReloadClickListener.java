package com.evravik.zhairbus.account;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final UseTicketDetailPresenter owner;

    ReloadClickListener(UseTicketDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.continuePay();
    }
}
