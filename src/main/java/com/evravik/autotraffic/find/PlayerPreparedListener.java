/*
 * Closes the loading dialog as soon as the current video source is ready to play, whether it is
 * the advert or the main video.
 */
package com.evravik.autotraffic.find;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final FindPlayVedioActivity activity;
	
	PlayerPreparedListener(FindPlayVedioActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.loadingDialog.dismiss();
	}
}
