package com.evravik.core.net;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Creating any instance may already show a loading dialog.
 */
public abstract class ApiCallback {

    protected boolean showDialog = true;
    protected Context context;
    protected String requestTag;

    public ApiCallback(Context context) {
        this(context, null, true, null);
    }

    public ApiCallback(Context context, boolean showDialog) {
        this(context, null, showDialog, null);
    }

    public ApiCallback(Context context, ProgressDialog dialog, boolean showDialog, String requestTag) {
        this.showDialog = showDialog;
        this.context = context;
        this.requestTag = requestTag;
        // This runs inside the constructor, so a subclass override executes before that subclass's
        // own fields are assigned.
        showDialogIfEnabled();
    }

    public void showBusy() {
        com.evravik.core.user.UserApp.showShortToast(
                context, "系统繁忙，请稍候再试");
    }

    abstract public void onSuccess(Object code);

    abstract public void onResponse(String code, String error);

    /**
     * 请求异常
     */
    public void onError(Throwable e) {
        // A null exception message is appended as the text "null".
        com.evravik.core.user.UserApp.showShortToast(context, "请求异常，" + e.getMessage());
    }

    public void onStart() {

    }

    public void onData(Object t) {

    }

    public Context getContext() {
        return context;
    }

    protected void showDialogIfEnabled() {
        if (showDialog) {
            com.evravik.core.ui.LoadingDialog.show(context, null, requestTag, null, false, null, false);
        }
    }
}
