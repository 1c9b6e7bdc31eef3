/*
 * Opens the about_net string resource as a web page through IntentUtils.openUrl.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.autotraffic.common.R;
import com.evravik.core.utils.IntentUtils;

/**
 * Opens the website in the browser.
 */
class AboutActionListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutActionListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentUtils.openUrl(activity, "http://" + activity.getString(R.string.about_net));
	}
}
