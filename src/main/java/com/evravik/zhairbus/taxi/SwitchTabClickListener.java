/*
 * Asks the controller to load the station list, passing 2, when its tab is pressed; no view is
 * changed here.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

/**
 * @see CalltaxiController
 */
class SwitchTabClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    SwitchTabClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // 请求加载车站列表
        fragment.queryStations(2);

    }
}
