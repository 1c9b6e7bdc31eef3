/*
 * Tracks page loads in AliShowWebViewActivity's web view and handles URL navigation itself. The
 * activity's progressBar is shown when a page starts and hidden when it finishes. Between those
 * two points, AliWebChromeClient updates the same bar, so both classes share the activity's
 * progressBar and webView fields.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AliWebViewClient extends WebViewClient {
    final AliShowWebViewActivity activity;

    AliWebViewClient(AliShowWebViewActivity activity) {
        this.activity = activity;
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        // Setting the maximum before hiding the bar makes it end full even if the last progress
        // event reported less.
        activity.progressBar.setProgress(AliShowWebViewActivity.progressMax);
        activity.progressBar.setVisibility(View.GONE);

        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Starting at 5 instead of 0 makes a small part of the bar visible before the first
        // progress event arrives.
        activity.progressBar.setProgress(5);
        super.onPageStarted(view, url, favicon);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.toLowerCase().startsWith("")) {

        } else if (url.toLowerCase().startsWith("")) {

            String substring;

            substring = url.toLowerCase().startsWith("") ? url
                    .substring("".length())
                    : url.substring("".length());
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""
                    + substring));
            activity.startActivity(intent);
        } else if (url.toLowerCase().startsWith("")) {
            String substring;
            substring = url.substring("".length());
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""
                    + substring));
            activity.startActivity(intent);
        } else {
            activity.webView.loadUrl(url);
        }
        // Returning true tells the WebView that this client has handled the URL, so the WebView
        // does not navigate on its own.
        return true;
    }
}
