/*
 * Bridges page JavaScript dialogs and load progress to the find screen. Alert and confirm open
 * non-cancelable native dialogs whose buttons settle the pending JsResult. Prompt and title fall
 * back to the default behaviour, and progress drives the activity's loading bar.
 */
package com.evravik.autotraffic.find;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evravik.core.user.UserApp;

class FindWebChromeClient extends WebChromeClient {
	final FindManager finder;
	
	FindWebChromeClient(FindManager finder){
		this.finder = finder;
	}
	
	@Override
	public boolean onJsAlert(WebView view,String url,String message,final JsResult result){
		AlertDialog.Builder builder = UserApp.getAlertBuilder(finder.activity);
		builder.setTitle("提示对话框");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new JsAlertOkListener2(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Returning true tells the WebView the dialog is handled here, so the script waits until a
		// button calls confirm or cancel on the result.
		return true; 
	}
	
	@Override
	public boolean onJsConfirm(WebView view,String url,String message,final JsResult result) {
		AlertDialog.Builder builder = UserApp.getAlertBuilder(finder.activity);
		builder.setTitle("带选择的对话框");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
						new JsConfirmOkListener2(this, result));
		builder.setNeutralButton(android.R.string.cancel,
						new JsConfirmCancelListener2(this, result));
		// Not cancelable, so the two buttons are the only way out and the JsResult always gets an
		// answer.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true; 
	}
	
	@Override
	public boolean onJsPrompt(WebView view,String url,String message,String defaultValue,JsPromptResult result) { 
		return super.onJsPrompt(view, url, message, defaultValue, result); 
	}
	
	@Override
	public void onProgressChanged (WebView view, int newProgress){
		finder.activity.loadingBar.setProgress(newProgress);//进度条更新
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title){
		super.onReceivedTitle(view, title);
	}
}
