/*
 * Finishes the helper's activity whenever the view this listener is attached to gets clicked.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final StationQueryHelper helper;

	BackClickListener(StationQueryHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View item) {
		helper.activity.finish();
	}
}
