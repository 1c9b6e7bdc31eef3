/*
 * Feedback screen built on the shared FeedBackActivity that moves focus to contentEdit the first
 * time its window gains focus.
 */
package com.evravik.zhairbus.more;

import android.os.Bundle;

public class FeedBackActivity extends com.evravik.autotraffic.common.set.FeedBackActivity {

	/**
	 * Cleared after the first focus so later focus changes leave the input alone.
	 */
	private boolean needFocus = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	public void initView(){
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 首次获得窗口焦点时让输入框获取焦点
		if(hasFocus&&needFocus){
			contentEdit.requestFocus();
			needFocus = false;
		}
		
	}
}
