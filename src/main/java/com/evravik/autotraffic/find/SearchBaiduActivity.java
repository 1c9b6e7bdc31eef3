/*
 * Runs a web search screen. It binds the buttons, progress bar, web view and search input, then
 * hands itself to a SearchBaiduController. Speech results are appended to the input, and the final
 * batch is cut at its last full-width period.
 */
package com.evravik.autotraffic.find;

import android.os.Bundle;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchBaiduActivity extends BaseActivity implements
		RecognizerDialogListener {
	public android.widget.ImageButton backButton, voiceButton, searchButton;
	public android.widget.ProgressBar loadingBar;
	public android.webkit.WebView webView;
	public android.widget.EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903051);
		// bindViews must run after setContentView and before attach, so the controller receives an
		// activity whose views are already set.
		bindViews();
		searchController.attach(this);
	}

	private void bindViews() {
		backButton = ((android.widget.ImageButton) findViewById(2131361871));
		voiceButton = ((android.widget.ImageButton) findViewById(2131361876));
		searchButton = ((android.widget.ImageButton) findViewById(2131361872));
		loadingBar = ((android.widget.ProgressBar) findViewById(2131361850));
		// A max of 100 matches the 0–100 progress that WebChromeHandler passes to the bar.
		loadingBar.setMax(100);
		loadingBar.setProgress(5);
		webView = ((android.webkit.WebView) findViewById(2131361851));
		searchInput = ((android.widget.EditText) findViewById(2131361875));
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	@Override
	public void onResults(ArrayList results, boolean isLast) {
		StringBuilder heard = new StringBuilder();
		Iterator it = results.iterator();

		while (it.hasNext()) {
			heard.append(((RecognizerResult) it.next()).text);
		}

		if (isLast) {

			String text = heard.toString();

			// For example, "天气。" becomes "天气". Only the final batch is trimmed this way; partial
			// batches are appended whole.
			if ((text.length() > 0) && (text.lastIndexOf("。") > -1)) {
				text = text.substring(0, text.lastIndexOf("。"));
			}

			searchInput.append(text);

		} else {
			searchInput.append(heard);
		}

		searchInput.setSelection(searchInput.length());
	}

	/**
	 * Built together with the activity object, so it exists before onCreate calls attach.
	 */
	SearchBaiduController searchController = new SearchBaiduController();
}
