/*
 * Success ends the feedback screen; errors fall to RequestListener, since onError is not
 * overridden.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.user.UserApp;

/**
 * The reply to a sent feedback: thanks the user and closes the screen. Errors show their message.
 */
class FeedBackCallback extends RequestListener {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The toast is shown before finish, with the activity as its context.
        UserApp.showShortToast(activity, "提交成功，感谢您的反馈！");
        activity.finish();
    }
}
