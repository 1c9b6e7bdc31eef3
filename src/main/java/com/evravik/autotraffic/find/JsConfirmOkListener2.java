/*
 * OK button handler for a page confirm dialog. It confirms the JsResult, so the page's confirm
 * call returns true.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener2 implements DialogInterface.OnClickListener {
	final FindWebChromeClient chromeClient;
	
	private final JsResult result;
	JsConfirmOkListener2(FindWebChromeClient chromeClient, JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
