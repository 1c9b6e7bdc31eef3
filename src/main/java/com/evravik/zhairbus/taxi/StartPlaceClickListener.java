/*
 * Opens the place search screen for the start address with request code 201, distinct from the 101
 * the end address uses, so the result can be matched to its field.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

/**
 * 起始地址打开
 * @see CalltaxiController
 */
class StartPlaceClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    StartPlaceClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyApp.openActivity(fragment.activity, CalltaxiSearchPlaceActivity.class, false, null, 201);
    }
}
