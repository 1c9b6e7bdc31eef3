/*
 * Click handler that opens this package's FeedBackActivity subclass from MoreActivity through
 * MyApp.openActivity with no extras.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class OpenFeedBackListener implements android.view.View.OnClickListener {

    final MoreActivity activity;

    OpenFeedBackListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    public void onClick(View view)
    {
        MyApp.openActivity(activity, com.evravik.zhairbus.more.FeedBackActivity.class, false, null);
    }
}
