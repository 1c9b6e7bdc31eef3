/*
 * Finishes the presenter's activity when the back button that bindListeners attaches it to is
 * clicked.
 */
package com.evravik.zhairbus.search;

import android.view.View;

/**
 * 返回
 */
class FinishClickListener implements android.view.View.OnClickListener {
	final SearchResultPresenter presenter;

	FinishClickListener(SearchResultPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View item) {
		presenter.activity.finish();
	}
}
