/*
 * Applies notice list results to NoticeListActivity on the main thread. Only message code 1 is
 * handled; other codes are ignored.
 */
package com.evravik.zhairbus.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class NoticeListHandler extends Handler {
	final NoticeListActivity activity;
	NoticeListHandler(NoticeListActivity theAct){
		activity = theAct;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			// A non-empty list in obj replaces the adapter and shows the list. A null or empty obj
			// leaves the current items in place.
			if (message.obj != null) {
				List list = (List) message.obj;
				if (!list.isEmpty()) {
					if (list.size() > 0) {
						activity.emptyView.setVisibility(View.GONE);
						activity.adapter = new NoticeListAdapter(activity, activity, (List) message.obj);
						activity.listView.setAdapter(activity.adapter);
						activity.adapter.notifyDataSetChanged();
						activity.listView.setVisibility(View.VISIBLE);
					} else {
						activity.listView.setVisibility(View.GONE);
						activity.emptyView.setVisibility(View.VISIBLE);
					}
				}
			}
			// Whatever the payload, visibility is then recomputed from the activity's noticeList
			// and the refresh indicator is stopped.
			activity.updateEmptyState(activity.noticeList);
			activity.pullDownView.notifyRefreshComplete();
			break;
		}
	}

}
