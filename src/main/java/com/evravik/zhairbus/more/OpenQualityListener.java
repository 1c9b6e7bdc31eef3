/*
 * Click handler that opens the shared QualityAppActivity from MoreActivity through
 * UserApp.startActivityDirect with no extras.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.core.user.UserApp;

class OpenQualityListener implements android.view.View.OnClickListener {

    final MoreActivity activity;

    OpenQualityListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    public void onClick(View view)
    {
        UserApp.startActivityDirect(activity, com.evravik.autotraffic.common.set.QualityAppActivity.class, false, null);
    }
}
