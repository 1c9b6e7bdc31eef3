/*
 * Toggles whether sold-out shifts are listed alongside purchasable ones, switching the notice icon
 * and showSoldOut to match. Each click first re-splits allShifts by status so the lists follow the
 * latest response. When a time filter other than 00:00-23:59 is set, the filtered shifts stand in
 * for all purchasable ones. The list adapter is rebuilt on every click, and the empty notice
 * replaces the list when nothing is left to show.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 查看是否售完
class ToggleSoldOutListener implements android.view.View.OnClickListener {
	final SearchResultPresenter owner;

	ToggleSoldOutListener(SearchResultPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View item) {
		// 是否显示已售完
		if (owner.showSoldOut) {
			owner.showSoldOut = false;
			owner.activity.noticeImage.setBackgroundResource(R.drawable.all_notice);

			// 有可用班次，不显示售完提示
			if (owner.availableShifts.size() <= 0) {
				owner.activity.loadingLayout.setVisibility(View.VISIBLE);
			} else {
				owner.activity.loadingLayout.setVisibility(View.GONE);
			}
			owner.splitShiftsByStatus(owner.allShifts);
			List toShow = new ArrayList();

			// 经过筛选后,加入经过筛选后的可购买的班次
			if (owner.filterParams.get("filter") != null	&& !"00:00-23:59".equals((String) owner.filterParams.get("filter"))) {

				toShow.addAll(owner.filteredShifts);

			} else {

				toShow.addAll(owner.availableShifts);
			}

			// This decision overrides the one made from availableShifts above, e.g. when a filter
			// leaves nothing to show although purchasable shifts exist.
			if (toShow.size() > 0) {
				owner.activity.resultList.setVisibility(View.VISIBLE);
				owner.activity.loadingLayout.setVisibility(View.GONE);
			} else {
				owner.activity.resultList.setVisibility(View.GONE);
				owner.activity.loadingLayout.setVisibility(View.VISIBLE);
			}

			owner.adapter = new ShiftAdapter(owner.activity, toShow,
					owner.selectedDate, owner.startCity, owner.endCity);
			owner.activity.resultList.setAdapter(owner.adapter);
			owner.adapter.notifyDataSetChanged();
		} else {
			owner.showSoldOut = true;
			owner.activity.noticeImage.setBackgroundResource(R.drawable.all_notice_select);
			owner.activity.loadingLayout.setVisibility(View.GONE);
			owner.splitShiftsByStatus(owner.allShifts);

			// With a filter, sold-out shifts come first, followed by the filtered purchasable
			// ones.
			List toShow = new ArrayList();

			// 经过筛选后
			if (owner.filterParams.get("filter") != null	&& !"00:00-23:59".equals((String) owner.filterParams.get("filter"))) {
				// 已售完的班次
				toShow.addAll(owner.soldOutShifts);
				// 经过筛选后的可购买班次
				for (Object obj : owner.filteredShifts) {
					Map shift = (Map) obj;
					toShow.add(shift);
				}
			} else {
				// Without a filter, allShifts is shown in response order, including shifts whose
				// status is neither 1 nor 2.
				toShow.addAll(owner.allShifts);
			}
			if (toShow.size() > 0) {
				owner.activity.resultList.setVisibility(View.VISIBLE);
				owner.activity.loadingLayout.setVisibility(View.GONE);
			} else {
				owner.activity.resultList.setVisibility(View.GONE);
				owner.activity.loadingLayout.setVisibility(View.VISIBLE);
			}

			owner.adapter = new ShiftAdapter(owner.activity, toShow,
					owner.selectedDate, owner.startCity, owner.endCity);
			owner.activity.resultList.setAdapter(owner.adapter);
			owner.activity.pullDownView.setVisibility(View.VISIBLE);
			owner.adapter.notifyDataSetChanged();
		}
	}

}
