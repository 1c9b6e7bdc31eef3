/*
 * Moves the activity's WebView forward one page when its history allows, and otherwise shows a
 * message saying it cannot go forward.
 */
package com.evravik.autotraffic.find;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class ForwardClickListener implements View.OnClickListener {
	final FindManager finder;
	ForwardClickListener(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void onClick(View v) {
		if (finder.activity.webView.canGoForward())
			finder.activity.webView.goForward();
		else
			MyApp.showMessage(finder.activity, "无法前进");
	}
}
