/*
 * Switches MainActivity to the tab whose view was clicked.
 */
package com.evravik.zhairbus.main;

import android.view.View;
import android.view.View.OnClickListener;

class MainTabClickListener implements OnClickListener {
    final MainActivity mainActivity;

    MainTabClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be a String of digits. A tag of "2" selects tab 2, while a missing
        // or non-numeric tag throws NumberFormatException.
        int tabIndex = Integer.parseInt((String) view.getTag());
        mainActivity.switchTab(tabIndex);
    }
}
