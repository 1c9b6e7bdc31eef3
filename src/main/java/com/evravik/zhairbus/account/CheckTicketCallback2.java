/*
 * Handles the server reply to the check-in request sent by CheckTicketClickListener, reaching the
 * screen through that listener's presenter. On success it shows a "check-in succeeded" dialog
 * whose confirm button runs OrderChangeConfirmListener. On failure it shows the message, and for
 * code L1 it clears the login status and opens the login screen.
 */
package com.evravik.zhairbus.account;

import android.app.AlertDialog;
import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

class CheckTicketCallback2 extends RequestListener<Response> {
    final CheckTicketClickListener clickListener;
    
    CheckTicketCallback2(CheckTicketClickListener clickListener, Context context, String msg) {
        super(context, msg);
        this.clickListener = clickListener;
    }
    
    @Override
    public void onSuccess(Response response) {
        
        AlertDialog.Builder builder = UserApp.getAlertBuilder(this.clickListener.presenter.activity);
        // Because the dialog cannot be cancelled, the user can only close it with the confirm
        // button, so OrderChangeConfirmListener runs on every success.
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("检票成功");
        builder.setPositiveButton("确定", new OrderChangeConfirmListener(this));
        builder.create().show();
        
    }
    
    @Override
    public void onFailure(String ecode, String msg) {
        UserApp.showShortToast(this.clickListener.presenter.activity, msg);
        if("L1".equals(ecode)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(this.clickListener.presenter.activity, LoginActivity.class);
        }
    }
}
