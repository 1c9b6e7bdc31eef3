/*
 * Stores the tapped option's tag as the time-range filter, closes the dialog and re-runs
 * applyFilter on the presenter's purchasable shifts.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final SearchResultPresenter presenter;

	FilterClickListener(SearchResultPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		view.getTag();
		presenter.filterParams.put("filter", view.getTag().toString());
		presenter.filterDialog.dismiss();
		presenter.applyFilter();
	}
}
