/*
 * Back button handler that finishes NoticeDetailActivity and returns to the previous screen.
 */
package com.evravik.zhairbus.main;

import android.view.View;
import android.view.View.OnClickListener;

class NoticeDetailBackListener implements OnClickListener {
	final NoticeDetailActivity activity;
	NoticeDetailBackListener(NoticeDetailActivity theAct){
		activity = theAct;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
