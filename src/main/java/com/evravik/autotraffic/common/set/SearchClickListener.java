/*
 * Routes a tap on the search row to the search box.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.utils.InputMethodUtils;

/**
 * A tap on the search row puts the cursor in the search box and opens the keyboard.
 */
class SearchClickListener implements View.OnClickListener {
	final OfflineCityManager manager;

	SearchClickListener(OfflineCityManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// Focus comes first, since the soft keyboard opens for the focused view.
		manager.activity.searchEdit.requestFocus();
		InputMethodUtils.showSoftInput(manager.activity.searchEdit);
	}
}
