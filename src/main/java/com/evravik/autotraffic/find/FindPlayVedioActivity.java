/*
 * Plays a video full screen in landscape from the URL passed in the starting intent, and starts a
 * loader with the second URL from the same extras. The media controller and the prepared, error
 * and completion listeners are attached in onCreate. The volume keys adjust the music stream, and
 * onPause records the position and stops playback.
 */
package com.evravik.autotraffic.find;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evravik.autotraffic.common.base.BaseActivity;

public class FindPlayVedioActivity extends BaseActivity {

	String videoId;
	String videoUrl;
	String yunmeiUrl;
	VideoView videoView;

	ProgressDialog loadingDialog;
	Uri videoUri;
	private android.media.AudioManager audioManager;
	MediaController mediaController;
	String rawTitle;
	/**
	 * Stays -1 until onPause stores the playback position.
	 */
	int savedPosition = -1;
	boolean prepared = false;
	boolean errorShown = false;

	/**
	 * Called from onCreate only after yunmeiUrl has been read from the extras.
	 */
	private void startYunmeiLoad() {
		VideoAdvertLoader loader = new VideoAdvertLoader();
		loader.setup(this, new AdvertLoadCallback(this), yunmeiUrl);
		loader.startLoading();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903064);
		isBackAct = false;

		audioManager = ((android.media.AudioManager) getSystemService("audio"));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// The intent must carry extras under the keys spelled "vedioUrl" and "yunMeiUrl".
		Bundle extras = super.getIntent().getExtras();
		videoUrl = extras.getString("vedioUrl");
		yunmeiUrl = extras.getString("yunMeiUrl");
		// Takes the text after the last '=', so "...?id=42" gives "42". With no '=', lastIndexOf
		// returns -1 and the whole URL is kept.
		videoId = videoUrl.substring(1 + videoUrl.lastIndexOf("="));
		startYunmeiLoad();

		android.widget.ImageButton closeBtn = (android.widget.ImageButton) findViewById(2131361793);

		closeBtn.setOnClickListener(new CloseActivityClickListener(this));
		videoView = ((android.widget.VideoView) findViewById(2131361971));

		mediaController = new MediaController(this);
		// A timeout of 0 keeps the controller shown until hide() is called.
		mediaController.show(0);
		videoView.setMediaController(mediaController);

		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnErrorListener(new PlayerErrorListener(this));
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);
			// Returning true consumes the key, so the default volume handling does not run as
			// well.
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP:
			this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 5);
			return true;
		}
	}

	@Override
	public void onPause() {
		// The position must be read before stopPlayback, which releases the player.
		savedPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}
}
