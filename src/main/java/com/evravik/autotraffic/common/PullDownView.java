/*
 * Wraps a ListView in a vertical LinearLayout with a hidden header above it. Touch interception
 * watches for a downward drag that starts at the list's top. Once the drag passes PULL_DISTANCE,
 * the view takes over the gesture, and releasing it shows the header and calls onRefresh. The view
 * is also the list's scroll listener and calls onLoadMore near the end of the list. The owner must
 * call notifyRefreshComplete to hide the header and notifyLoadComplete to allow the next load.
 */
package com.evravik.autotraffic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView under a header that shows while the list refreshes. Pulling the list down from its
 * top starts a refresh; with auto loading on, scrolling near its end asks for more rows.
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {
    /**
     * Distance in touch pixels that the finger must travel below downY before the drag counts as a
     * pull; a move of exactly 60 does not count.
     */
    private static final int PULL_DISTANCE = 60;

    private final TextView header;
    private final ListView listView;
    private OnPullDownListener listener;
    private boolean autoLoadMore = false;
    /**
     * How many rows from the end the last visible row must be to trigger loading; it stays 1 until
     * setAutoLoadMore changes it.
     */
    private int remainingRows = 1;
    /**
     * True from onLoadMore until notifyLoadComplete, so only one load is requested at a time.
     */
    private boolean loadingMore = false;
    private float downY;
    /**
     * Set once a drag from the top passes PULL_DISTANCE; while it is set, the gesture goes to
     * onTouchEvent instead of the list.
     */
    private boolean pulling = false;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 16, 0, 16);
        header.setText(R.string.pull_to_refresh_refreshing_label);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.listener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * With enable on, onLoadMore is called once the last visible row is within remainingRows of
     * the end, and again only after notifyLoadComplete.
     */
    public void setAutoLoadMore(boolean enable, int remainingRows) {
        this.autoLoadMore = enable;
        this.remainingRows = remainingRows;
    }

    /** Shows the refreshing header; the caller loads the rows. */
    public void startRefresh() {
        header.setVisibility(View.VISIBLE);
    }

    public void notifyRefreshComplete() {
        header.setVisibility(View.GONE);
    }

    public void notifyLoadComplete() {
        loadingMore = false;
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top; otherwise the first row must be row 0 and must
        // not be scrolled above the view's edge.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each new gesture records its start and clears any earlier pull. Example: down at y=100,
        // then a move to y=161 gives 61 > 60, so the pull starts if the list is at the top; after
        // that, true is returned and the rest of the gesture goes to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isAtTop() && event.getY() - downY > PULL_DISTANCE) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside a pull, touches are handled as LinearLayout handles them.
        if (!pulling)
            return super.onTouchEvent(event);
        // Letting go of a pull that started at the top of the list refreshes it.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            // A cancelled gesture ends the pull without refreshing; with no listener set, an up
            // ends the pull without showing the header.
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                startRefresh();
                listener.onRefresh();
            }
        }
        // Every event of a pull is consumed, so the list does not scroll underneath it.
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Example: total 50, remainingRows 1, first 40 and visible 9 give 49 >= 49, so loading
        // starts; an empty list never triggers it.
        if (autoLoadMore && !loadingMore && listener != null && total > 0
                && first + visible >= total - remainingRows) {
            // Set before the call, so a scroll during onLoadMore cannot request a second load.
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
