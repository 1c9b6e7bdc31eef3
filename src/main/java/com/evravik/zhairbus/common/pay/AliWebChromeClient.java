/*
 * Handles JavaScript dialogs and page loading progress for the web view of AliShowWebViewActivity.
 * Alerts are confirmed at once, so page scripts go on without any dialog being shown. Confirm,
 * prompt and title events fall through to the default WebChromeClient behaviour. Between
 * AliWebViewClient's start and finish callbacks, this class moves the activity's shared
 * progressBar.
 */
package com.evravik.zhairbus.common.pay;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AliWebChromeClient extends WebChromeClient {

    final AliShowWebViewActivity activity;

    AliWebChromeClient(AliShowWebViewActivity activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // The WebView reports progress from 0 to 100, and that value drives the activity's
        // progress bar directly, so progressBar must be set before any page loads.
        activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
