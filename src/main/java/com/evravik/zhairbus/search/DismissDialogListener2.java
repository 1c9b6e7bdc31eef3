/*
 * Closes the presenter's current filter dialog when its dismiss button is tapped.
 */
package com.evravik.zhairbus.search;

import android.view.View;

/**
 * 取消对话框
 */
class DismissDialogListener2 implements android.view.View.OnClickListener {
    final SearchResultPresenter searchresult;

    DismissDialogListener2(SearchResultPresenter searchresult){
        this.searchresult = searchresult;
    }

    @Override
    public void onClick(View view) {
    	// filterDialog stays null until showFilterDialog first runs, so a click before then does
    	// nothing.
    	if(searchresult.filterDialog != null){
    		searchresult.filterDialog.dismiss();
    	}
    }
}
