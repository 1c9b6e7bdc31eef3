package com.evravik.zhairbus.taxi;

import android.view.View;

/**
 * 设置结束时间
 * @see CalltaxiController
 */
class PickEndTimeClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    PickEndTimeClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The picked time lands in goDateText, which the arrival order checks and sends with
        // seconds appended.
        fragment.dateWheel.showPicker(fragment.activity, fragment.activity.goDateText, 15);
    }
}
