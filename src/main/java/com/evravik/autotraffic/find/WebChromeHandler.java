/*
 * Handles JavaScript dialogs and page progress for the controller's web view. Alerts and confirms
 * become native dialogs whose buttons resolve the JsResult, and progress updates drive the loading
 * bar.
 */
package com.evravik.autotraffic.find;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evravik.core.user.UserApp;

class WebChromeHandler extends WebChromeClient {
	final SearchBaiduController controller;

	WebChromeHandler(SearchBaiduController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onJsAlert(WebView view, String url,
			String message, JsResult result) {
		// Returning true tells the WebView that the app shows the dialog, so only the OK listener
		// resolves the result. The dialog cannot be cancelled, so it cannot be dismissed without
		// an answer.
		AlertDialog.Builder alertDialogBuilder = UserApp
				.getAlertBuilder(this.controller.activity);
		alertDialogBuilder.setTitle("提示对话框");
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton(android.R.string.ok,
				new JsAlertOkListener(this, result));
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.create();
		alertDialogBuilder.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url,
			String message, JsResult result) {
		AlertDialog.Builder builder = UserApp
				.getAlertBuilder(this.controller.activity);
		builder.setTitle("带选择的对话框");
		builder.setMessage(message);
		// OK confirms and the neutral Cancel button cancels, which makes the page's confirm()
		// return true or false.
		builder.setPositiveButton(android.R.string.ok,
				new JsConfirmOkListener(this, result));
		builder.setNeutralButton(android.R.string.cancel,
				new JsConfirmCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView paramWebView, String paramString1,
			String paramString2, String paramString3, JsPromptResult paramJsPromptResult) {
		// Prompts keep the default WebChromeClient behaviour.
		return super.onJsPrompt(paramWebView, paramString1, paramString2,
				paramString3, paramJsPromptResult);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// newProgress runs from 0 to 100, matching a bar whose max is 100.
		this.controller.activity.loadingBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView paramWebView, String paramString) {
		super.onReceivedTitle(paramWebView, paramString);
	}
}
