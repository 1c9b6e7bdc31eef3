package com.evravik.zhairbus.taxi;

import android.view.View;

/**
 * 设置开始时间
 * @see CalltaxiController
 */
class PickStartTimeClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    PickStartTimeClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The picked time lands in comeDateText, which the departure order checks and sends with
        // seconds appended.
        fragment.dateWheel.showPicker(fragment.activity, fragment.activity.comeDateText, 15);
    }
}
