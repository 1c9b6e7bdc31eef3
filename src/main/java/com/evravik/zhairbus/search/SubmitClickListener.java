/*
 * Checks the form when pay is tapped and then submits the order. The pay button is disabled first.
 * It is re-enabled at once if a check fails, or by EnableButtonTask one second after a submit.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Timer;

class SubmitClickListener implements View.OnClickListener {
    final OrderFormController owner;

    SubmitClickListener(OrderFormController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.payButton.setEnabled(false);
        // Rejects a total count of zero, and also the exact pair of 3 tickets with 1 child. The
        // alert quotes the ticketNum limit.
        if (((this.owner.ticketCount == 0) && (this.owner.childCount == 0))
                || ((this.owner.ticketCount == 3) && (this.owner.childCount == 1))) {
            String countMessage = "尊敬的旅客，请输入票数!\n手机订票每人最多只可订" + this.owner.ticketNum + "张票";
            UserApp.showAlert(this.owner.activity, "温馨提示", countMessage);
            this.owner.activity.payButton.setEnabled(true);
        } else if (this.owner.activity.remarkInput.getText().toString().trim().length() != 11) {
            // Reached when the trimmed mobile is not 11 characters long. Its characters are not
            // checked.
            String mobileMessage = "您输入的手机号格式不正确，请重新输入！";
            UserApp.showAlert(this.owner.activity, "温馨提示", mobileMessage);
            this.owner.activity.payButton.setEnabled(true);
        } else {
            // Stored before submitOrder, so both the request and the payment screen use the typed
            // number.
            this.owner.mobile = this.owner.activity.remarkInput.getText().toString().trim();
            this.owner.submitOrder();

            EnableButtonTask enableTask = new EnableButtonTask(this);

            // 一秒后重新启用支付按钮，防止重复提交
            new Timer().schedule(enableTask, 1000L);
        }
    }
}
