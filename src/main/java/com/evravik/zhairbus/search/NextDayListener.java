/*
 * Moves the search one day forward. It clears the filter entry, increments both day counters and
 * re-queries with the new date. When that date is later than the date formatDate gives for 6, it
 * shows a toast, pins both counters at 6 and does not query.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;

/**
 * 增加一天
 */
class NextDayListener implements View.OnClickListener {
    final SearchResultPresenter owner;

    NextDayListener(SearchResultPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.filterParams.put("filter", null);
        owner.startDayNum++;
        owner.endDayNum++;
        String newDate = owner.formatDate(owner.startDayNum);
        // For example, a counter of 6 becomes 7 on click; if its date is after the date for 6, the
        // counters return to 6 and selectedDate keeps its old value.
        String lastDate = owner.formatDate(6);
        if (ConvertUtils.parseDate(newDate).getTime() > ConvertUtils.parseDate(lastDate).getTime()) {
            UserApp.showShortToast(owner.activity, "\u53EA\u53EF\u4EE5\u67E5\u8BE2\u4E03\u5929\u4E4B\u5185\u7684\u7968");
            owner.startDayNum = 6;
            owner.endDayNum = 6;
        } else {
            owner.selectedDate = newDate;
            owner.queryShifts(owner.startStationNo, owner.endStationNo, owner.selectedDate, owner.currentTime, owner.startArea, owner.endArea, 1);
        }
    }
}
