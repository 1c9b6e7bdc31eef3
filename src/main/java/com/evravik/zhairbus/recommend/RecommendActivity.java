/*
 * Activity that adds nothing of its own: creation goes straight to the ShowWebView parent.
 */
package com.evravik.zhairbus.recommend;

import android.os.Bundle;

import com.evravik.autotraffic.common.webview.ShowWebView;

/**
 * 推荐页面，以WebView的形式显示内容
 */
public class RecommendActivity extends ShowWebView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
