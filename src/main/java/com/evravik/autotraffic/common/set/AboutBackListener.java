/*
 * Finishes AboutActivity, returning to whatever screen opened it.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

/**
 * Closes the about screen.
 */
class AboutBackListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
