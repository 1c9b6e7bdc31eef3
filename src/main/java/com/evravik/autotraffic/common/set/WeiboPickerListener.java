/*
 * Shows a dialog listing the presenter's weibo site names. A pick goes to WeiboItemListener, which
 * opens the URL at the same index, and cancel goes to WeiboCancelListener.
 */
package com.evravik.autotraffic.common.set;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class WeiboPickerListener implements View.OnClickListener {
    final MorePresenter presenter;

    WeiboPickerListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        //选择微博对话框
        AlertDialog.Builder builder = UserApp
                .getAlertBuilder(presenter.activity);
        builder.setTitle("选择微博");
        builder.setItems(presenter.weiboSites, new WeiboItemListener(this));
        builder.setNegativeButton("取消", new WeiboCancelListener(this));
        builder.create().show();
    }
}
