/*
 * Click handler that finishes the video-playing activity it was built with, whatever view was
 * clicked.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
	final FindPlayVedioActivity activity;
	CloseActivityClickListener(FindPlayVedioActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
