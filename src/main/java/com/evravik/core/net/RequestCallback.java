/*
 * Base of every request callback. Construction stores the context and loading message and may show
 * the shared loading dialog. After that, the default steps pass a result down the chain until it
 * reaches handleResult or onError, so a subclass can override one step without breaking the
 * others.
 */
package com.evravik.core.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.evravik.common.dialog.LoadingDialog;
import com.evravik.core.user.UserApp;

/**
 * Creating any instance may already show a loading dialog.
 * A success runs onSuccess, then handleResponse, then handleResult; a failure runs onFailure, then
 * onError. Subclasses override the step they need.
 */
public abstract class RequestCallback<T> {

    /**
     * Read only once, in the constructor, so changing it later neither shows nor hides the dialog.
     */
    public boolean showProgress = true;
    protected Context context;
    protected String loadingMessage;

    public RequestCallback(Context context) {
        this(context, null, true, null);
    }

    public RequestCallback(Context context, boolean showDialog) {
        this(context, null, showDialog, null);
    }

    public RequestCallback(Context context, String loadingMessage) {
        this(context, null, true, loadingMessage);
    }

    public RequestCallback(Context context, boolean showDialog, String loadingMessage) {
        this(context, null, showDialog, loadingMessage);
    }

    /**
     * Every shorter constructor ends here with a null dialog, so the stored fields are set before
     * showDialogIfEnabled reads them.
     */
    public RequestCallback(Context context, ProgressDialog dialog, boolean showDialog, String loadingMessage) {
        this.showProgress = showDialog;
        this.context = context;
        this.loadingMessage = loadingMessage;
        // This runs inside the constructor, so a subclass override executes before that subclass's
        // own fields are assigned.
        showDialogIfEnabled();
    }

    public void showBusy() {
        UserApp.showShortToast(
                context, "系统繁忙，请稍候再试");
    }

    public void onSuccess(T result) {
        handleResponse(result);
    }

    /**
     * The cast needs the result to be a Response; any other type throws ClassCastException unless
     * a subclass overrides this step.
     */
    public void handleResponse(Object result) {
        handleResult((Response) result);
    }

    public void handleResult(Response result) {

    }

    public void onFailure(String code, String error) {
        onError(code, error);
    }

    /**
     * The server's error text is shown as given; the code is only available to subclasses that
     * override this.
     */
    public void onError(String code, String error) {
        UserApp.showShortToast(context, error);
    }

    /**
     * 请求异常
     */
    public void onError(Throwable e) {
        // A null exception message is appended as the text "null".
        UserApp.showShortToast(context, "请求异常，" + e.getMessage());
    }

    public void onStart() {

    }

    public void onComplete(Response result) {

    }

    public void onCancelled() {

    }

    public Context getContext() {
        return context;
    }

    protected void showDialogIfEnabled() {
        if (showProgress) {
            LoadingDialog.show(context, null, loadingMessage, null, false, null, false);
        }
    }
}
