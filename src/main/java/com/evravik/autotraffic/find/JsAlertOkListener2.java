/*
 * OK button handler for a page alert dialog. It confirms the JsResult it was given, letting the
 * waiting alert call in the page return.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener2 implements DialogInterface.OnClickListener {
	final FindWebChromeClient chromeClient;
	
	private final JsResult result;
	JsAlertOkListener2(FindWebChromeClient chromeClient, JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
