/*
 * Switches the screen to the come tab. It shows that tab's scroll view and arrow, hides the other
 * tab's, and gives the active label the highlight colour and the other label the plain one.
 */
package com.evravik.zhairbus.taxi;

import android.graphics.Color;
import android.view.View;

class TabSwitchClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    TabSwitchClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // 机场车
        fragment.activity.comeScrollView.setVisibility(View.VISIBLE);
        fragment.activity.goScrollView.setVisibility(View.GONE);
        fragment.activity.comeTabArrow.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden arrow's space, so the tab layout does not
        // shift.
        fragment.activity.goTabArrow.setVisibility(View.INVISIBLE);

        fragment.activity.comeTabText.setTextColor(Color.parseColor("#29a6e6"));
        fragment.activity.goTabText.setTextColor(Color.parseColor("#323232"));
    }
}
