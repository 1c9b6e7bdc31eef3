/*
 * Empties the search keyword field when the clear button is pressed; passing null to setText
 * leaves the field holding an empty string.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

/**
 * 清空搜索关键字
 * @see PlaceSearchController#initViews()
 */
class ClearSearchClickListener implements View.OnClickListener {
    final PlaceSearchController presenter;

    ClearSearchClickListener(PlaceSearchController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.keywordEdit.setText(null);
    }
}
