/*
 * After each page finishes loading, runs a JavaScript snippet that removes the element with id
 * "goback" when the page has one, then lets the base client do its own page-finished handling.
 */
package com.evravik.zhairbus.sns;

import android.webkit.WebView;

import com.evravik.autotraffic.common.webview.ShowWebView;

	/**
	 * Webview client that removes the page's back button.
	 */
	class MiniSNSWebViewClient extends ShowWebView.FGWebViewClient {

		final MiniSNSActivity activity;

		/**
		 * Constructor.
		 *
		 * @param activityParam
		 * @param context
		 */
		MiniSNSWebViewClient(final MiniSNSActivity activityParam, final ShowWebView context) {
			super(context);
			activity = activityParam;
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {

			// The null check keeps pages without that element from raising a script error.
			view.loadUrl(
					"javascript:" + 
					"var gobackObject = document.getElementById('goback');" + 
					"if (gobackObject != null)" +
					"{gobackObject.parentNode.removeChild(gobackObject);}");
			super.onPageFinished(view, url);
		}
	}
