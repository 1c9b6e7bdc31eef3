/*
 * Moves the search one day back. It clears the filter entry, decrements both counters and
 * re-queries with the date formatted from endDayNum. A date before today shows a toast, resets
 * both counters to 0 and leaves selectedDate as it was.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;

/**
 * 减少一天
 */
class PreviousDayListener implements View.OnClickListener {
    final SearchResultPresenter owner;

    PreviousDayListener(SearchResultPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.filterParams.put("filter", null);
        owner.startDayNum--;
        owner.endDayNum--;
        String newDate = owner.formatDate(owner.endDayNum);
        // Example: with both counters at 0, a click makes them -1; that date is earlier than
        // today, so the counters go back to 0 and no query is sent.
        if (ConvertUtils.parseDate(newDate).getTime() < ConvertUtils.parseDate(owner.today).getTime()) {
            UserApp.showShortToast(owner.activity, "\u53EA\u53EF\u4EE5\u67E5\u8BE2\u4E03\u5929\u4E4B\u5185\u7684\u7968");
            owner.startDayNum = 0;
            owner.endDayNum = 0;
        } else {
            owner.selectedDate = newDate;
            owner.queryShifts(owner.startStationNo, owner.endStationNo, owner.selectedDate, owner.currentTime, owner.startArea, owner.endArea, 1);
        }
    }
}
