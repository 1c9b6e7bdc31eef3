/*
 * Tap handler for the empty-state refresh area. It hides the empty view, shows the list with its
 * refresh indicator running, and reloads notices with message code 1.
 */
package com.evravik.zhairbus.main;

import android.view.View;
import android.view.View.OnClickListener;

class NoticeRefreshListener implements OnClickListener {
	final NoticeListActivity activity;
	NoticeRefreshListener(NoticeListActivity theAct){
		activity = theAct;
	}
	@Override
	public void onClick(View v) {
		activity.emptyView.setVisibility(View.GONE);
		activity.pullDownView.setVisibility(View.VISIBLE);
		activity.pullDownView.startRefresh();
		activity.loadNotices(1);
	}

}
