/*
 * Forwards every tap to UseTicketDetailPresenter.continuePay, whichever view was tapped.
 */
package com.evravik.zhairbus.account;

import android.view.View;

class ContinuePayClickListener implements View.OnClickListener {
    final UseTicketDetailPresenter owner;

    ContinuePayClickListener(UseTicketDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.continuePay();
    }
}
