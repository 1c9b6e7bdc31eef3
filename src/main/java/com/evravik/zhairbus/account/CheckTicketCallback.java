/*
 * Handles the reply to the ticket check request that CheckTicketDialogListener sends. On success
 * it shows an alert whose only button hands this callback to TicketListReloadListener. On error it
 * shows the server message as a toast.
 */
package com.evravik.zhairbus.account;

import android.app.AlertDialog;
import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

class CheckTicketCallback extends RequestListener {
    final CheckTicketDialogListener parent;

    CheckTicketCallback(CheckTicketDialogListener parent, Context context, String waitMsg) {
        super(context, waitMsg);
        this.parent = parent;
    }

    public void handleCheckResult(Response response) {
        Map<String, String> map = (Map<String, String>) response.getData();

        // The dialog is non-cancelable, so back and outside touches do not dismiss it and the user
        // has to press the button that leads to TicketListReloadListener.
        final AlertDialog.Builder dialog = UserApp.getAlertBuilder(parent.adapter.activity);
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setPositiveButton("确定", new TicketListReloadListener(this));
        dialog.create().show();
    }

    @Override
    public void onSuccess(Object data) {
        handleCheckResult((Response) data);
    }

    @Override
    public void onError(String errorCode, String msg) {
        UserApp.showShortToast(parent.adapter.activity, msg);
        // Error code "L1" also sets the UserApp status to false and opens LoginActivity through
        // startActivityWithBack.
        if ("L1".equals(errorCode)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(parent.adapter.activity, LoginActivity.class);
        }
    }
}
