/*
 * Loads the page from the intent's "url" extra in a WebView with JavaScript on, and shows load
 * progress on a bar.
 */
package com.evravik.zhairbus.common.pay;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 支付宝网页支付：在 WebView 中打开 intent 的 url。
 */
public class AliShowWebViewActivity extends BaseActivity {
    /**
     * Shared by all instances; it sets the bar's scale to match WebView progress values of 0 to
     * 100.
     */
    static int progressMax = 100;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ali_show_web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(progressMax);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients get the activity, whose public webView and progressBar fields they can then
        // reach.
        webView.setWebViewClient(new AliWebViewClient(this));
        webView.setWebChromeClient(new AliWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
