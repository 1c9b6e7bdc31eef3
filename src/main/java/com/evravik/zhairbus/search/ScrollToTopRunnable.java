/*
 * Scrolls CreateOrderActivity's scroll view back to its top-left origin when run.
 */
package com.evravik.zhairbus.search;

class ScrollToTopRunnable implements Runnable {
    final CreateOrderActivity activity;

    ScrollToTopRunnable(CreateOrderActivity createOrderActivity) {
        this.activity = createOrderActivity;
    }

    @Override
    public void run() {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
