/*
 * Asks the user to confirm before logging out. The dialog's positive button runs
 * LogoutConfirmListener, and the negative button has a null listener, so it only closes the
 * dialog.
 */
package com.evravik.zhairbus.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class LogoutClickListener implements View.OnClickListener {
    final MyInfoPresenter presenter;

    LogoutClickListener(MyInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // logout
        AlertDialog.Builder builder = UserApp.getAlertBuilder(presenter.activity);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要注销登录吗?");
        builder.setPositiveButton("确定", new LogoutConfirmListener(this));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
