/*
 * Opens the place search screen for the end address with request code 101, distinct from the 201
 * the start address uses, so the returned place can be matched to its field.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

/**
 * 终点地址打开
 * @see CalltaxiController
 */
class EndPlaceClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    EndPlaceClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyApp.openActivity(fragment.activity, CalltaxiSearchPlaceActivity.class, false, null, 101);
    }
}
