/*
 * Click handler that hides the loading layout, shows the result list again and re-runs the shift
 * query with the presenter's current stations, date, time, areas and a last argument of 1.
 */
package com.evravik.zhairbus.search;

import android.view.View;

/**
 * 重新查询班次
 */
class BackToResultsListener implements View.OnClickListener {
    final SearchResultPresenter owner;

    BackToResultsListener(SearchResultPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.loadingLayout.setVisibility(View.GONE);
        owner.activity.resultList.setVisibility(View.VISIBLE);
        owner.queryShifts(owner.startStationNo, owner.endStationNo, owner.selectedDate, owner.currentTime, owner.startArea, owner.endArea, 1);
    }
}
