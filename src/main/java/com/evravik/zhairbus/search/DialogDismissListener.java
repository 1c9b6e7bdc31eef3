/*
 * Click listener built with a controller and a dialog; a click on the view it is set on dismisses
 * that one dialog.
 */
package com.evravik.zhairbus.search;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的监听器
 */
class DialogDismissListener implements View.OnClickListener {
    /**
     * 要关闭的对话框
     */
    private final Dialog dialog;
    final OrderFormController owner;

    /**
     * 使用对话框构造关闭监听器
     *
     * @param dialog 要监听的对话框
     */
    DialogDismissListener(OrderFormController owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * 在点击时关闭持有的对话框
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
