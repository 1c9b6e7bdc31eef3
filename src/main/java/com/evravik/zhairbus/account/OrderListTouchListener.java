/*
 * Passes touch events on the order list to the activity's gesture detector and returns false, so
 * the view still handles scrolling and clicks itself.
 */
package com.evravik.zhairbus.account;

import android.view.MotionEvent;
import android.view.View;

class OrderListTouchListener implements View.OnTouchListener {
    final MyOrderActivity activity;

    OrderListTouchListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.detector.onTouchEvent(event);
        return false;
    }
}
