/*
 * A clickable span tied to one histQueries index, fixed when the span is built.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A history link: a tap (not the end of a long press) makes that record the latest one.
 */
class HistoryLinkSpan extends ClickableSpan {
	final QueryHistoryHelper helper;
	final String url;
	private final int index;

	HistoryLinkSpan(QueryHistoryHelper helper, String url, int index) {
		this.helper = helper;
		this.url = url;
		this.index = index;
	}

	@Override
	public void onClick(View widget) {
		if (!QueryHistoryHelper.isLongClick) {
			// If histQueries changes after the span is built, index can point to another record;
			// the record is re-added before the UI refresh.
			helper.addNewBusQueryHist((HistoryRecord) helper.histQueries.get(index));
			helper.refreshQueryUI();
		}
	}
}
