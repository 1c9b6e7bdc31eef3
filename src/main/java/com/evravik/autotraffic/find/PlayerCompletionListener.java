/*
 * Decides what happens when a clip ends, using the activity's prepared flag to tell the phases
 * apart. While prepared is false, completion swaps in the main video from
 * /resource/video/<videoId>.mp4, shows the controls, applies any saved seek and sets the flag. A
 * later completion finishes the activity unless an error was shown.
 */
package com.evravik.autotraffic.find;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final FindPlayVedioActivity activity;	
	PlayerCompletionListener(FindPlayVedioActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.prepared) {
			if (!activity.errorShown) {
				activity.finish();
			}
		} else {
			MyApp.log("视频地址：" + activity.yunmeiUrl + "/resource/video/" + activity.videoId + ".mp4");
			activity.videoView.stopPlayback();
			activity.videoUri = Uri.parse(activity.yunmeiUrl + "/resource/video/" + activity.videoId + ".mp4");
			activity.videoView.setVideoURI(activity.videoUri);
			activity.videoView.start();
			activity.mediaController.setVisibility(View.VISIBLE);
			if (activity.savedPosition >= 0) {
				activity.videoView.seekTo(activity.savedPosition);
				activity.savedPosition = -1;
			}
			activity.prepared = true;
		}
	}
}
