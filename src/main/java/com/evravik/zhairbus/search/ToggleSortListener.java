/*
 * Toggles price sorting of the shown shifts. It sorts the filtered shifts when a filter other than
 * the whole-day range is set, and all available shifts otherwise. The current sortModeTwo is
 * passed to sortByPrice, the result is shown, and the mode flips between 2 and 1 with a matching
 * arrow image.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换排序
 */
class ToggleSortListener implements View.OnClickListener {
    final SearchResultPresenter owner;

    ToggleSortListener(SearchResultPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.footerImage.setVisibility(View.VISIBLE);
        owner.activity.headerImage.setVisibility(View.INVISIBLE);
        List list = new ArrayList();
        // A filter of 00:00-23:59 counts as no filter, so the full list is sorted.
        if (owner.filterParams.get("filter") != null && !"00:00-23:59".equals((String) owner.filterParams.get("filter"))) {
            list.addAll(owner.filteredShifts);
        } else {
            list.addAll(owner.availableShifts);
        }
        // With nothing to sort, only a toast appears and the sort mode stays unchanged.
        if (list.size() <= 0) {
            UserApp.showShortToast(owner.activity, "\u62B1\u6B49\uFF0C\u6682\u65E0\u6570\u636E\u53EF\u6392\u5E8F!");
        } else {
            // The sort uses the mode stored before the click. For example, with mode 2 the list is
            // sorted with 2, then the mode becomes 1 and the up arrow is set for the next click. A
            // mode other than 1 or 2 sorts nothing.
            if (owner.sortModeTwo == 2) {
                if (list.size() != 0) {
                    owner.showShifts(owner.sortByPrice(list, owner.sortModeTwo));
                }
                owner.sortModeTwo = 1;
                owner.activity.footerImage.setBackgroundResource(R.drawable.ic_triangle_up_gray16);
            } else if (owner.sortModeTwo == 1) {
                if (list.size() != 0) {
                    owner.showShifts(owner.sortByPrice(list, owner.sortModeTwo));
                }
                owner.sortModeTwo = 2;
                owner.activity.footerImage.setBackgroundResource(R.drawable.ic_triangle_down_gray16);
            }
            // After any sort the other indicator is cleared and showSoldOut is set to false.
            owner.activity.noticeImage.setBackgroundResource(R.drawable.arrow_none);
            owner.showSoldOut = false;
        }
    }
}
