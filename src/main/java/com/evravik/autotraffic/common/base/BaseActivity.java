/*
 * Base activity that routes every touch through a GestureDetector so that a rightward horizontal
 * fling closes the page. It records the latest vertical scroll direction in the shared ScrollState
 * flag and reports page start and end to ActivityViewHelper on resume and pause. Subclasses can
 * turn swipe-back off with isBackAct, and can register a guide overlay with setGuideResId, which
 * onStart then shows.
 */
package com.evravik.autotraffic.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evravik.autotraffic.common.ScrollState;
import com.evravik.autotraffic.common.helpers.ActivityViewHelper;
import com.evravik.core.ui.GuideOverlay;

/**
 * 提供基础功能，如触屏等
 */
public class BaseActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Fling thresholds in pixels: at least 100 to the right and under 120 of vertical drift. A
     * velocity minimum of 0 lets any nonzero horizontal speed pass.
     */
    protected static final int FLING_X_MIN_DISTANCE = 100;
    protected static final int FLING_Y_MIN_DISTANCE = 120;
    protected static final int FLING_X_MIN_VELOCITY = 0;
    public GestureDetector detector;
    protected boolean isBackAct = true;// 是否可左右滑屏回退

    private int activityResourceId = 0;

    private int guideResourceId = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Feeding the detector before normal dispatch lets it see gestures even when a child view
        // consumes the touch. It relies on onCreate having created detector.
        detector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detector = new GestureDetector(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    // 向右滑动时关闭当前页面
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        boolean isFling = false;
        if (isBackAct) {
            // Example: a finger moving from (50,300) to (200,330) travels 150 right and 30 down,
            // so the page finishes. A leftward fling never does.
            if (e2.getX() - e1.getX() > FLING_X_MIN_DISTANCE
                    && Math.abs(e1.getY() - e2.getY()) < FLING_Y_MIN_DISTANCE
                    && Math.abs(vx) > FLING_X_MIN_VELOCITY) {
                this.finish();
                isFling = true;
            }
        }
        return isFling;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityViewHelper.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityViewHelper.onPageStart(this);
    }

    // 记录手指是否向上滑动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // A start point with a larger Y than the current point means the finger moved up. No
        // vertical movement counts as not up.
        if (e1.getY() - e2.getY() > 0) {
            ScrollState.scrollingUp = true;
        } else {
            ScrollState.scrollingUp = false;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both ids must be set through setGuideResId before onStart, for example in onCreate. The
        // guide is rebuilt on every start, including each return to this page.
        if (activityResourceId > 0 && guideResourceId > 0) {
            GuideOverlay helper = new GuideOverlay(this, activityResourceId, guideResourceId);
            helper.showGuide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return detector.onTouchEvent(e);
    }

    /**
     * 初始化用户引导遮罩层
     */
    protected void setGuideResId(int activityResId, int guideResId) {
        this.activityResourceId = activityResId;
        this.guideResourceId = guideResId;
    }
}
