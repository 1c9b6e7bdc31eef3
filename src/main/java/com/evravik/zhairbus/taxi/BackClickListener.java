/*
 * Closes the place search screen when its back button is pressed, by finishing the activity the
 * search controller holds.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

/**
 * 关闭搜索页面
 * @see PlaceSearchController#initViews()
 */
class BackClickListener implements View.OnClickListener {
    final PlaceSearchController presenter;

    BackClickListener(PlaceSearchController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.finish();
    }
}
