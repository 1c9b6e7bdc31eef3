package com.evravik.autotraffic.find;

import android.content.DialogInterface;

import com.evravik.core.utils.BrowserUtils;

class RetryPlayListener implements DialogInterface.OnClickListener {
	final PlayerErrorListener playerErrorListener;
	RetryPlayListener(PlayerErrorListener playerErrorListener){
		this.playerErrorListener = playerErrorListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Finishes the activity first, then opens videoUrl through BrowserUtils.
		playerErrorListener.activity.finish();
		String videoUrl = playerErrorListener.activity.videoUrl;
		
		BrowserUtils.openUrl(playerErrorListener.activity, videoUrl);
	}
}
