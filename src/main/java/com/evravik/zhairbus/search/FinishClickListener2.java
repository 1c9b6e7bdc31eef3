/*
 * Click handler that closes the station map activity held by the controller, ending that screen.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final StationMapController controller;

    FinishClickListener2(StationMapController initmapcontroller) {
        controller = initmapcontroller;
    }

    @Override
    public void onClick(View view) {
        controller.activity.finish();
    }
}
