/*
 * Asks for confirmation before an order on the ticket detail screen is cancelled. The confirm and
 * dismiss listeners receive this object, and they reach the presenter and its order number through
 * it.
 */
package com.evravik.zhairbus.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class CancelOrderClickListener implements View.OnClickListener {
    final UseTicketDetailPresenter owner;

    CancelOrderClickListener(UseTicketDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = UserApp.getAlertBuilder(owner.activity);
        builder.setTitle("");
        builder.setMessage("确认要取消订单？");
        builder.setPositiveButton("确定", new CancelConfirmListener(this));
        builder.setNegativeButton("取消", new CancelDismissListener(this));
        builder.create().show();
    }
}
