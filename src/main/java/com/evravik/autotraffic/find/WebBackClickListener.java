/*
 * Back button of the find screen's WebView; it steps back through the page history.
 */
package com.evravik.autotraffic.find;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class WebBackClickListener implements View.OnClickListener {
	final FindManager finder;
	WebBackClickListener(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void onClick(View v) {
		// Goes back only when the WebView has history, otherwise shows a message.
		if (finder.activity.webView.canGoBack()) {
			finder.activity.webView.goBack();
		} else {
			// On the first page there is no history, so only the message appears and the page
			// stays as it is.
			MyApp.showMessage(finder.activity, "无法后退");
		}
	}
}
