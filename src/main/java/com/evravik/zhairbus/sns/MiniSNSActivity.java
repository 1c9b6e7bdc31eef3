/*
 * Web-view activity that replaces the web view client with a MiniSNSWebViewClient after the base
 * class has finished its onCreate.
 */
package com.evravik.zhairbus.sns;

import android.os.Bundle;

import com.evravik.autotraffic.common.webview.ShowWebView;

public class MiniSNSActivity extends ShowWebView {
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		FGWebViewClient client = new MiniSNSWebViewClient(this, this);
		getMWebView().setWebViewClient(client);
	}
	
}
