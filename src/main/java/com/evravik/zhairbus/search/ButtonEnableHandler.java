/*
 * Turns the pay button back on when message code 1001 arrives from EnableButtonTask and ignores
 * every other code. The implicit no-argument Handler constructor ties delivery to the thread that
 * created the controller, so the view is touched on that thread.
 */
package com.evravik.zhairbus.search;

import android.os.Handler;
import android.os.Message;

class ButtonEnableHandler extends Handler {
    final OrderFormController owner;

    ButtonEnableHandler(OrderFormController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1001:
                // Does nothing if the controller has no activity yet or the activity has no pay
                // button.
                if ((this.owner.activity != null) && (this.owner.activity.payButton != null))
                    this.owner.activity.payButton.setEnabled(true);
                break;
        }
        super.handleMessage(message);
    }
}
