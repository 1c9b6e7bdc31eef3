/*
 * Search button handler: it reads the input field, refuses blank text with a message, and
 * otherwise opens the search results screen with the text in a Bundle.
 */
package com.evravik.autotraffic.find;

import android.os.Bundle;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class FindSearchClickListener implements View.OnClickListener {
	final FindManager finder;
	
	FindSearchClickListener(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void onClick(View v) {
		// Blank or whitespace-only input shows a prompt. Otherwise the untrimmed text is sent as
		// keyWord.
		if (finder.activity.searchInput.getText().toString().trim() == null
				|| finder.activity.searchInput.getText().toString().trim().equals("")) {
			MyApp.showMessage(finder.activity, "请输入你要搜索的内容！");
		} else {
			// A new Bundle on each click carries only the keyWord entry to the next screen.
			Bundle data = new Bundle();
			data.putString("keyWord", finder.activity.searchInput.getText().toString());
			MyApp.openActivity(finder.activity, SearchBaiduActivity.class,
					false, data);
		}
	}
}
