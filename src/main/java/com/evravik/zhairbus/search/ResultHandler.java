/*
 * Applies query and filter results to the search screen on the handler's thread.
 * ShiftQueryCallback sends the presenter's allShifts and applyFilter sends filteredShifts, both as
 * what 1. The presenter's filtering flag, set by applyFilter and cleared here once read, tells
 * which of the two arrived.
 */
package com.evravik.zhairbus.search;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import java.util.List;

/**
 * Only what == 1 is handled. notifyRefreshComplete runs for every case-1 message, even one whose obj is
 * null.
 */
class ResultHandler extends Handler{
	 final SearchResultPresenter owner;

	ResultHandler(SearchResultPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				List shifts = (List) msg.obj;
				if (shifts.size() > 0) {
					if (owner.filtering) {
						owner.filtering = false;
						// The count is sold-out plus filtered shifts, e.g. 2 sold out and 5
						// filtered shows 7.
						owner.activity.hintView
								.setText(Html.fromHtml("共有 <font color='#1093D7'>"
										+ (owner.soldOutShifts.size() + shifts.size())
										+ "</font> 班次"));
						// Filtered lists bypass displayShifts, so they are shown as they are,
						// without another status split.
						owner.adapter = new ShiftAdapter(owner.activity, shifts,
								owner.selectedDate, owner.startCity, owner.endCity);
						owner.activity.resultList.setAdapter(owner.adapter);
						owner.adapter.notifyDataSetChanged();
						owner.activity.loadingLayout.setVisibility(View.GONE);
						owner.activity.resultList.setVisibility(View.VISIBLE);
					} else {
						owner.activity.hintView
								.setText(Html.fromHtml("共有 <font color='#1093D7'>" + shifts.size()
										+ "</font> 班次"));
						owner.displayShifts(shifts);
					}
				} else {
					// An empty filter result keeps the bottom bar; only an empty query result
					// hides it.
					if (owner.filtering) {
						owner.filtering = false;
					} else {
						owner.activity.bottomLayout.setVisibility(View.GONE);
					}
					owner.activity.priceView.setText("暂无查询结果");
					owner.activity.loadingLayout.setVisibility(View.VISIBLE);
					owner.activity.resultList.setVisibility(View.GONE);
					owner.activity.hintView.setText(Html.fromHtml("共有 <font color='#1093D7'>"
							+ (shifts.size() + owner.soldOutShifts.size()) + "</font> 班次"));
				}
			}
			owner.activity.pullDownView.notifyRefreshComplete();
		}
	}
 
}
