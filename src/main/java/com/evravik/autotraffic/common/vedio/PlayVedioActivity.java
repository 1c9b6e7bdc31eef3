/*
 * Full-screen player built in code: a VideoView becomes the whole content, is given the URL from
 * the intent and starts playing at once.
 */
package com.evravik.autotraffic.common.vedio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the stream given in the extra "vedioUrl" full screen.
 */
public class PlayVedioActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		// The MediaController gives the user pause, seek and play controls over the view.
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("vedioUrl"));
		videoView.start();
	}
}
