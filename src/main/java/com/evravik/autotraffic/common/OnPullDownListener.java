/*
 * Contract between PullDownView and the screen that owns its list; the screen loads the rows in
 * response.
 */
package com.evravik.autotraffic.common;

/**
 * Receives the pulls of a PullDownView: onRefresh when the list is pulled down (or startRefresh
 * is called), onLoadMore when an auto-loading list reaches its end.
 */
public interface OnPullDownListener {
    void onRefresh();

    void onLoadMore();
}
