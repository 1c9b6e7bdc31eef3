/*
 * Drives a search screen owned by SearchBaiduActivity. attach stores the activity and wires its
 * buttons. When the launching intent carries a "keyWord" extra, it also loads a Baidu mobile
 * encyclopedia search for that word in the activity's WebView. It then builds a speech recognizer
 * dialog that reports to the activity. attach must run before any other method, since every method
 * reads the activity field.
 */
package com.evravik.autotraffic.find;

import android.webkit.WebSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;

public class SearchBaiduController{
	SearchBaiduActivity activity;
	private RecognizerDialog speechDialog;
	
	private void initViews(){
		if(activity.getIntent().getStringExtra("keyWord")!=null){
			String url = "http://wapbaike.baidu.com/searchresult/?word="+encodeParam(activity.getIntent().getStringExtra("keyWord"))+"&uid=YOUR_BAIDU_UID&bd_page_type=1&ssid=0&st=1&step=1&net=1&ldr=-1";
			activity.searchInput.setText(activity.getIntent().getStringExtra("keyWord"));
			loadUrl(url);
		}
		activity.backButton.setOnClickListener(new BackClickListener(this));
		activity.voiceButton.setOnClickListener(new ClearClickListener(this));
		activity.searchButton.setOnClickListener(new SearchClickListener(this));
	}
	
	/**
	 * Percent-encodes in UTF-8 for the query string, so "a b" becomes "a+b". UTF-8 is always
	 * supported, so the RuntimeException wrap only satisfies the checked exception.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void startVoiceInput() {// 启动语音输入
		String param = activity.getString(2131296384);
		this.speechDialog.setEngine(param, null, null);
		// Only these four exact values set a sample rate; any other resource value leaves the
		// dialog's own default rate.
		String rate = activity.getString(2131296385);
		if (rate.equals("rate8k"))
			speechDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		if (rate.equals("rate11k"))
			speechDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		if (rate.equals("rate16k"))
			speechDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		if (rate.equals("rate22k"))
			speechDialog.setSampleRate(SpeechConfig.RATE.rate22k);
		
		this.speechDialog.show();
	}
	
	public void attach (SearchBaiduActivity act){
		activity = act;
		initViews();
		// This runs after initViews, so the recognizer dialog does not yet exist while the buttons
		// are being wired; startVoiceInput relies on it being built here.
		String speechParam="appid="+activity.getString(2131296383);
		this.speechDialog = new RecognizerDialog(activity,speechParam);
		this.speechDialog.setListener(activity);
	}
	
	public void loadUrl(String url){
		activity.webView.loadUrl(url);// 载入网页
		activity.webView.setFocusable(true);
		/* 若要响应JS的警报框,必须setWebChromeClient,否则无效 */
		activity.webView.requestFocus();
		WebSettings webSettings = activity.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);      //允许访问文件
		webSettings.setPluginsEnabled(true);      // 设置是否允许加载插件
		// Each call re-applies the settings and installs fresh key, page and chrome handlers,
		// replacing any from an earlier call.
		activity.webView.setOnKeyListener(new WebKeyListener(this));
		SearchWebViewClient webViewClient = new SearchWebViewClient(this);
		activity.webView.setWebViewClient(webViewClient);
		WebChromeHandler webChromeClient = new WebChromeHandler(this);
		activity.webView.setWebChromeClient(webChromeClient);
	}
}
