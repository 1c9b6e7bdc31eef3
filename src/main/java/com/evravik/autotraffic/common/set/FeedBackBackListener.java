/*
 * The back button asks for confirmation through confirmExit instead of finishing directly.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

class FeedBackBackListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.confirmExit();
    }
}
