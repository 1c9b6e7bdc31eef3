/*
 * Opens the time filter dialog only when the presenter holds at least one purchasable shift;
 * otherwise it shows a short toast saying there is nothing to filter.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 显示筛选框
 */
class FilterButtonListener implements android.view.View.OnClickListener {
    final SearchResultPresenter presenter;

    FilterButtonListener(SearchResultPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (presenter.availableShifts != null	&& presenter.availableShifts.size() > 0){
            presenter.showFilterDialog();
        }else{
            UserApp.showShortToast(presenter.activity,"抱歉，暂无数据可筛选!");
        }
    }
}
