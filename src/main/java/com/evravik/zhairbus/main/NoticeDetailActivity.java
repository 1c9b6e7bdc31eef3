/*
 * Shows one notice passed in the launching intent's "title", "time" and "content" extras. onCreate
 * reads them, bindViews finds the views, and showNotice fills the texts and renders the content as
 * HTML in a WebView, or shows a blank layout when the content is missing or empty.
 */
package com.evravik.zhairbus.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class NoticeDetailActivity extends BaseActivity {

	private RelativeLayout emptyLayout;
	private ImageButton backButton;
	private TextView timeView;
	private TextView titleView;
	private WebView contentWebView;
	private String title;
	private String time;
	private String content;

	/**
	 * init views
	 */
	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.notice_title);
		timeView = (TextView) findViewById(R.id.times);
		contentWebView = (WebView) findViewById(R.id.content_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.blank);
	}

	/**
	 * show notice msg
	 */
	private void showNotice() {

		// bind title data

		backButton.setOnClickListener(new NoticeDetailBackListener(this));
		titleView.setText(title);
		timeView.setText(time);

		// bind content data

		// 去除内容中的字号和行高样式，并限制图片宽度
		if (content != null && !content.equals("")) {
			// Every "font-size" and "line-height" occurrence is deleted, so the wrapper's span
			// styles apply instead.
			if (content.contains("font-size")) {
				content = content.replace("font-size", "");
			}

			if (content.contains("line-height")) {
				content = content.replace("line-height", "");
			}
			// The wrapper caps images at the WebView width through the ttdiv class and sets a 20pt
			// line height and 14px text.
			content = "<style>.ttdiv img{max-width:100%}</style><div class='ttdiv'><span style='line-height:20pt;font-family:宋体; font-size:14px'>" + content
					+ "</span></div>";

			// Content is loaded as UTF-8 HTML, then the WebView is shown and the blank layout
			// hidden.
			contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
			contentWebView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			contentWebView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notice_detail_act);
		isBackAct = false;

		// Extras are read before showNotice, which uses these fields; a missing extra leaves its
		// field null.
		title = getIntent().getStringExtra("title");
		time = getIntent().getStringExtra("time");
		content = getIntent().getStringExtra("content");

		bindViews();
		showNotice();
	}
}
