/*
 * Starts a POI search for the typed keyword in the controller's city and rejects an empty field
 * with a toast. The keyword is saved to preferences before the search so PlaceSearchController
 * restores it next time. The loading bar replaces the clear button until PoiSearchListener reports
 * back.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 开始搜索
 * @see PlaceSearchController#initViews()
 */
class SearchClickListener implements View.OnClickListener {
    final PlaceSearchController presenter;

    SearchClickListener(PlaceSearchController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.activity.keywordEdit.getText().toString().length() == 0) {
            UserApp.showLongToast(presenter.activity, "搜索内容不能为空！");
            return;
        }
        UserApp.getInstance().setPref("calltaxi_search_keyword",
                presenter.activity.keywordEdit.getText().toString());

        presenter.activity.loadingBar.setVisibility(View.VISIBLE);
        presenter.activity.clearButton.setVisibility(View.GONE);
        presenter.search.poiSearchInCity(presenter.cityName,
                presenter.activity.keywordEdit.getText().toString());
    }
}
