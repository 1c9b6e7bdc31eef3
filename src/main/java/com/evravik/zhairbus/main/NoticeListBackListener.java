/*
 * Back button handler that finishes NoticeListActivity and returns to the screen that opened it.
 */
package com.evravik.zhairbus.main;

import android.view.View;
import android.view.View.OnClickListener;

class NoticeListBackListener implements OnClickListener {
    final NoticeListActivity activity;
    NoticeListBackListener(NoticeListActivity theAct){
        activity = theAct;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
