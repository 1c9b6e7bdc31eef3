/*
 * Runs the logout once the user confirms. It closes the dialog and sets the six qq_ and weibo_
 * login preferences to null. It then hands over to the logout of the presenter, which it reaches
 * through the click listener that created it.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

import com.evravik.zhairbus.main.MyApp;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parentListener;

    LogoutConfirmListener(LogoutClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyApp.getInstance().setPref("qq_openid", null);
        MyApp.getInstance().setPref("qq_access_token", null);
        MyApp.getInstance().setPref("qq_expires_in", null);
        MyApp.getInstance().setPref("weibo_openid",null);
        MyApp.getInstance().setPref("weibo_access_token", null);
        MyApp.getInstance().setPref("weibo_expires_in", null);
        parentListener.presenter.logout();
    }
}
