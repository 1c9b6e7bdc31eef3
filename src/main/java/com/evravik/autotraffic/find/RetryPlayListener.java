/*
 * Second button of the playback error dialog. It leaves the in-app player and opens the activity's
 * videoUrl through IntentUtils.openUrl.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;

import com.evravik.core.utils.IntentUtils;

class RetryPlayListener implements DialogInterface.OnClickListener {
	final PlayerErrorListener playerErrorListener;
	RetryPlayListener(PlayerErrorListener playerErrorListener){
		this.playerErrorListener = playerErrorListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Finishes the activity first, then opens videoUrl through IntentUtils.
		playerErrorListener.activity.finish();
		// finish() only schedules the close, so the activity's fields can still be read here.
		String videoUrl = playerErrorListener.activity.videoUrl;
		
		IntentUtils.openUrl(playerErrorListener.activity, videoUrl);
	}
}
