/*
 * Runs the Wi-Fi finder screen. It binds its views, hands itself to a FindManager that wires the
 * listeners, web view and timers, and stops or restarts that manager's timers as the activity
 * pauses and resumes. It also receives speech recognition results and appends them to the search
 * input.
 */
package com.evravik.autotraffic.find;

import android.os.Bundle;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Iterator;

public class FindActivity extends BaseActivity implements
		RecognizerDialogListener {
	public android.widget.ImageButton voiceButton, searchButton;
	public android.widget.TextView statusText;
	public android.widget.ListView wifiList;
	public android.widget.ProgressBar loadingBar;
	public android.webkit.WebView webView;
	public android.widget.LinearLayout webContainer, wifiContainer,
			hotspotContainer;
	public android.widget.RelativeLayout emptyHint;
	public android.widget.EditText searchInput;

	protected android.widget.Button leftButton, rightButton;
	protected android.widget.LinearLayout overlayPanel;
	protected android.widget.ImageView floatingIcon;
	protected android.widget.FrameLayout overlayFrame;
	protected android.widget.TextView hotspotHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, because findViewById returns null until a
		// content view exists.
		setContentView(2130903062);
		isBackAct = false;
		bindViews();
		// attachActivity sets listeners on the bound views, so it has to run after bindViews.
		findManager.attachActivity(this);
	}

	private void bindViews() {
		voiceButton = ((android.widget.ImageButton) findViewById(2131361876));
		searchButton = ((android.widget.ImageButton) findViewById(2131361872));
		statusText = ((android.widget.TextView) findViewById(2131361950));
		wifiList = ((android.widget.ListView) findViewById(2131361953));
		loadingBar = ((android.widget.ProgressBar) findViewById(2131361850));
		// A max of 100 matches the 0–100 scale of WebView page progress.
		loadingBar.setMax(100);
		loadingBar.setProgress(5);
		webView = ((android.webkit.WebView) findViewById(2131361851));
		webContainer = ((android.widget.LinearLayout) findViewById(2131361949));
		wifiContainer = ((android.widget.LinearLayout) findViewById(2131361877));
		hotspotContainer = ((android.widget.LinearLayout) findViewById(2131361954));
		emptyHint = ((android.widget.RelativeLayout) findViewById(2131361952));
		searchInput = ((android.widget.EditText) findViewById(2131361875));
		leftButton = ((android.widget.Button) findViewById(2131361955));
		rightButton = ((android.widget.Button) findViewById(2131361956));
		floatingIcon = ((android.widget.ImageView) findViewById(2131362432));
		overlayPanel = ((android.widget.LinearLayout) findViewById(2131362431));
		overlayFrame = ((android.widget.FrameLayout) findViewById(2131362430));
		hotspotHint = ((android.widget.TextView) findViewById(2131361951));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// All three timers are cancelled here. Only the hotspot refresh is restarted by onResume;
		// scanning and the auth check run again only when the manager starts them.
		findManager.stopAuthCheck();
		findManager.stopScanning();
		findManager.stopHotspotRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		findManager.onResume();
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	/**
	 * Joins the text of every result in the batch. A final batch is cut at its last full-width
	 * period, so "北京。" becomes "北京" and "甲。乙" becomes "甲"; partial batches are appended whole.
	 */
	@Override
	public void onResults(ArrayList results, boolean isLast) {
		StringBuilder heard = new StringBuilder();
		Iterator it = results.iterator();
		while (it.hasNext())
			heard.append(((RecognizerResult) it.next()).text);
		if (isLast) {
			String text = heard.toString();
			if ((text.length() > 0)
					&& (text.lastIndexOf("。") > -1))
				text = text.substring(0, text.lastIndexOf("。"));
			this.searchInput.append(text);
		} else {
			this.searchInput.append(heard);
		}
		// Moves the cursor to the end, so later results and typing follow the appended text.
		this.searchInput.setSelection(this.searchInput.length());
	}

	/**
	 * Built together with the activity object, so it exists before onCreate calls attachActivity.
	 */
	FindManager findManager = new FindManager();
}
