/*
 * Asks the rider to confirm cancelling the order, and only the dialog's positive button goes on to
 * CancelConfirmListener, which sends the request.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

import com.evravik.core.user.UserApp;

class CancelClickListener implements View.OnClickListener {

    final OrderStatusHelper helper;

    CancelClickListener(OrderStatusHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = UserApp
                .getAlertBuilder(helper.activity);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要取消订单吗?");
        builder.setPositiveButton("确定", new CancelConfirmListener(this));
        // With a null listener the negative button just closes the dialog and sends no request.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
