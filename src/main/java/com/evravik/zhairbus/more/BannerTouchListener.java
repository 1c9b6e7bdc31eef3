/*
 * Logs every touch action on the banner gallery and drives MoreController's auto-scroll timer from
 * those events.
 */
package com.evravik.zhairbus.more;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class BannerTouchListener implements android.view.View.OnTouchListener {

    final MoreController controller;

    BannerTouchListener(MoreController morecontroller)
    {
        super();
        controller = morecontroller;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Logs the raw action code for every event, moves included.
        MyApp.printLog((new StringBuilder("event.getAction():")).append(motionevent.getAction()).toString());
        // Touching pauses auto-scroll, and release or cancel resumes it.
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
            controller.stopTimer();
        else
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
            controller.startTimer();
        else
        if(motionevent.getAction() == MotionEvent.ACTION_CANCEL)
            controller.startTimer();
        // Returning false leaves the event unconsumed, so the gallery still scrolls and still
        // fires item clicks.
        return false;
    }
}
