/*
 * On a playback error, closes the loading dialog and sets errorShown, which stops the completion
 * listener from finishing the activity. Only when prepared is set does it show a dialog whose
 * second button plays the video another way.
 */
package com.evravik.autotraffic.find;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.evravik.core.user.UserApp;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final FindPlayVedioActivity activity;
	PlayerErrorListener(FindPlayVedioActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.loadingDialog.dismiss();
		activity.errorShown = true;
		
		if (activity.prepared) {	
			AlertDialog.Builder builder = UserApp.getAlertBuilder(activity);
			builder.setMessage("视频无法播放或播放出错！");
			builder.setPositiveButton("确定", null);
			builder.setNegativeButton("其它方式播放", new RetryPlayListener(this));
			builder.create().show();
		}
		
		// Returning false marks the error as not handled, so MediaPlayer also calls its completion
		// listener.
		return false;
	}
}
