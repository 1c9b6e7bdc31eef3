/*
 * WebView client for the search screen that shows and hides the shared loading bar as pages start
 * and finish.
 */
package com.evravik.autotraffic.find;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the search result links in this WebView and shows the loading bar while a page loads.
 */
class SearchWebViewClient extends WebViewClient {
	final SearchBaiduController controller;

	SearchWebViewClient(SearchBaiduController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		controller.activity.loadingBar.setVisibility(View.VISIBLE);
		// Starting at 5 shows some progress at once rather than an empty bar; no later progress
		// values are set here.
		controller.activity.loadingBar.setProgress(5);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// GONE rather than INVISIBLE gives the bar's space back once the page is done.
		controller.activity.loadingBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl tells the WebView this client has handled the link, so no
		// outside app is asked to open it.
		view.loadUrl(url);
		return true;
	}
}
