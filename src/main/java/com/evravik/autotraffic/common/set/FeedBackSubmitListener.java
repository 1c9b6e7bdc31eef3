/*
 * Calls FeedBackActivity.submit, which decides what is sent.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

class FeedBackSubmitListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.submit();
    }
}
