/*
 * Submit handler on the refund screen. It checks that an order number exists and that at least one
 * ticket is selected, then joins the selected ticket numbers. It asks for confirmation in a dialog
 * whose positive button sends the cancel request through RefundConfirmListener.
 */
package com.evravik.zhairbus.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

class RefundClickListener2 implements View.OnClickListener {

    final RefundController controller;

    RefundClickListener2(RefundController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if ((this.controller.orderNo == null) || (this.controller.orderNo.length() == 0)) {
            MyApp.showToast(this.controller.activity, "订单号不能为空！");
            return;
        }

        // The keys of selectedTickets are joined with commas and the trailing comma is dropped:
        // selecting "101" and "102" gives "101,102". The order follows the HashMap, not the
        // screen.
        StringBuffer buffer = new StringBuffer();
        for (Object ticketNO : this.controller.selectedTickets.keySet()) {
            buffer.append((String) ticketNO).append(",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        String tickets = buffer.toString();
        if (tickets.length() == 0) {
            MyApp.showToast(this.controller.activity, "请勾选车票！");
            return;
        }

        AlertDialog.Builder builder = UserApp.getAlertBuilder(this.controller.activity);
        builder.setTitle("申请退款");
        String message = "";
        // A refundFee of "0" gives a plain confirmation; any other value appears in the message as
        // the fee charged.
        if (this.controller.refundFee.equals("0")) {
            message = "你确定要退款吗？";
        } else {
            message = "退款需收取票价" + this.controller.refundFee + "手续费";
        }
        builder.setMessage(message);
        builder.setPositiveButton("确定", new RefundConfirmListener(this, buffer));

        builder.setNegativeButton("取消", new RefundCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
