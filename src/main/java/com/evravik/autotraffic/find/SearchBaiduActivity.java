package com.evravik.autotraffic.find;

import android.os.Bundle;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Search screen with a query box, voice input and a web view for results. Behaviour lives in
 * SearchBaiduController.
 */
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
		// Bound first so the fields are set before the controller is attached.
		bindViews();
		searchController.attach(this);
	}

	private void bindViews() {
		backButton = ((android.widget.ImageButton) findViewById(2131361871));
		voiceButton = ((android.widget.ImageButton) findViewById(2131361876));
		searchButton = ((android.widget.ImageButton) findViewById(2131361872));
		loadingBar = ((android.widget.ProgressBar) findViewById(2131361850));
		// Progress runs from 0 to 100 and starts at 5 until the page reports.
		loadingBar.setMax(100);
		loadingBar.setProgress(5);
		webView = ((android.webkit.WebView) findViewById(2131361851));
		searchInput = ((android.widget.EditText) findViewById(2131361875));
	}

	@Override
	public void onEnd(SpeechError paramError) {
	}

	@Override
	public void onResults(ArrayList paramArrayList, boolean paramBoolean) {
		StringBuilder localStringBuilder = new StringBuilder();
		Iterator localIterator = paramArrayList.iterator();

		while (localIterator.hasNext()) {
			localStringBuilder.append(((RecognizerResult) localIterator.next()).text);
		}

		if (paramBoolean) {

			String str2 = localStringBuilder.toString();

			if ((str2.length() > 0) && (str2.lastIndexOf("。") > -1)) {
				str2 = str2.substring(0, str2.lastIndexOf("。"));
			}

			String str1 = new StringBuilder(String.valueOf(str2)).toString();

			searchInput.append(str1);

		} else {
			searchInput.append(localStringBuilder);
		}

		searchInput.setSelection(searchInput.length());
	}

	/**
	 * Created at construction, before onCreate attaches it.
	 */
	SearchBaiduController searchController = new SearchBaiduController();
}
