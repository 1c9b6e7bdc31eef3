/*
 * Sorts the shown shifts by start time, alternating between latest-first and earliest-first on
 * each click. It sorts a copy of the filtered shifts, or of all purchasable shifts when no filter
 * or the 00:00-23:59 range is set, so the presenter's own lists keep their order.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.List;

class SortClickListener implements android.view.View.OnClickListener {
	final SearchResultPresenter owner;

	SortClickListener(SearchResultPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.headerImage.setVisibility(View.VISIBLE);
		owner.activity.footerImage.setVisibility(View.INVISIBLE);

		List toShow = new ArrayList();

		// 经过筛选后
		if (owner.filterParams.get("filter") != null&& !"00:00-23:59".equals((String) owner.filterParams.get("filter"))) {
			toShow.addAll(owner.filteredShifts);
		} else {
			toShow.addAll(owner.availableShifts);
		}

		if (toShow.size() <= 0) {
			UserApp.showShortToast(owner.activity, "抱歉，暂无数据可排序!");
			return;
		}

		List copy = null;
		// Mode 1 sorts latest first and switches to 2; mode 2 sorts earliest first and switches
		// back, each setting its own header icon.
		if (owner.sortMode == 1) {
			// 排序降序
			if (toShow.size() != 0) {
				copy = owner.sortByStartTime(toShow, owner.sortMode);
				owner.showShifts(copy);
			}
			owner.sortMode = 2;
			owner.activity.headerImage.setBackgroundResource(R.drawable.header1);

		} else if (owner.sortMode == 2) {
			// 排序升序
			if (toShow.size() != 0) {
				copy = owner.sortByStartTime(toShow, owner.sortMode);
				owner.showShifts(copy);

			}
			owner.sortMode = 1;
			owner.activity.headerImage.setBackgroundResource(R.drawable.header);

		}

		// 恢复查看是否售完的默认状态
		owner.activity.noticeImage.setBackgroundResource(R.drawable.all_notice);
		owner.showSoldOut = false;
	}

}
