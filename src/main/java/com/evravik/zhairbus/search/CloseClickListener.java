/*
 * Finishes the controller's activity when the back button wired in initViews is tapped.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final StationChooseController owner;

    CloseClickListener(StationChooseController stationChooseController) {
        this.owner = stationChooseController;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.finish();
    }
}
