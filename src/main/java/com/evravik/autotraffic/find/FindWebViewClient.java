/*
 * Intercepts every link the find web page follows and routes it by URL. Player pages on the server
 * open the in-app video activity, and text books and APKs under the server's resource paths go to
 * IntentUtils.openUrl. Rtsp streams go to the generic player, wtai and tel links open the dialer,
 * and anything else loads back into the same WebView. Page start and finish show and hide the
 * loading bar.
 */
package com.evravik.autotraffic.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evravik.autotraffic.common.vedio.PlayVedioActivity;
import com.evravik.core.utils.IntentUtils;
import com.evravik.zhairbus.main.MyApp;

class FindWebViewClient extends WebViewClient {
	final FindManager finder;
	FindWebViewClient(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void onLoadResource(WebView view, String url){
		super.onLoadResource(view, url);
	}
	
	@Override
	public void onPageFinished(WebView view, String url){
		finder.activity.loadingBar.setProgress(100);
		finder.activity.loadingBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
			
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) { // 开始加载网页，显示加载栏
		finder.activity.loadingBar.setVisibility(View.VISIBLE);
		// Starting at 5 gives the bar some fill at once, before the first progress callback
		// arrives.
		finder.activity.loadingBar.setProgress(5);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		MyApp.log("网址:" + url);
		
		// The URL is lowercased before comparison but the yunmeiUrl prefix is not, so these
		// prefixes match only when yunmeiUrl is itself lowercase.
		if (url.toLowerCase().startsWith(finder.yunmeiUrl + "/player_jw.html")) { // 起始地址一致
			// 可直接播放
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("vedioUrl",url);
			bundle.putString("yunMeiUrl",finder.yunmeiUrl);
			// The player activity receives both the page URL and the server base URL in its
			// extras.
			intent.setClass(finder.activity, FindPlayVedioActivity.class);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finder.activity.startActivity(intent);
		} else if (url.toLowerCase().startsWith(finder.yunmeiUrl + "/resource/book/") && url.toLowerCase().endsWith(".txt")) {
			IntentUtils.openUrl(finder.activity, url);
		} else if (url.toLowerCase().startsWith(finder.yunmeiUrl + "/resource/game/") && url.toLowerCase().endsWith(".apk")) {
			IntentUtils.openUrl(finder.activity, url);
		} else if (url.toLowerCase().startsWith(finder.yunmeiUrl + "/resource/") && url.toLowerCase().endsWith(".apk")) {
			IntentUtils.openUrl(finder.activity, url);
		} else if (url.toLowerCase().startsWith("rtsp://")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("vedioUrl",url);
			intent.setClass(finder.activity, PlayVedioActivity.class);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finder.activity.startActivity(intent);
		} else if (url.toLowerCase().startsWith("wtai:")) {
			String tel = "";
			if (url.toLowerCase().startsWith("wtai://wp/mc;")) {
				tel = url.substring("wtai://wp/mc;".length());
			} else {
				tel = url.substring("wtai:".length());
			}

			Intent it = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
			finder.activity.startActivity(it);
		} else if (url.toLowerCase().startsWith("tel:")) {
			String tel = url.substring("tel:".length());

			Intent it = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
			finder.activity.startActivity(it);
		} else {
			// Loading in the same view keeps ordinary navigation inside the app. Returning true
			// below means the WebView never loads any URL on its own.
			finder.activity.webView.loadUrl(url);
		}
		return true;
	}
}
