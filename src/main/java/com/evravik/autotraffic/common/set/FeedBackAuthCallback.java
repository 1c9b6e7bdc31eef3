/*
 * Adds nothing to FeedBackCallback; success still shows the thanks toast and closes.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;

/**
 * FeedBackCallback under the name used for a logged-in member's feedback.
 */
class FeedBackAuthCallback extends FeedBackCallback {

    FeedBackAuthCallback(FeedBackActivity activity, Context context) {
        super(activity, context);
    }
}
