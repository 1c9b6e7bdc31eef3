/*
 * Click handler that opens AttentionUsActivity from MoreActivity through MyApp.openActivity with
 * no extras.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class OpenAttentionListener implements android.view.View.OnClickListener {

    final MoreActivity activity;

    OpenAttentionListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    public void onClick(View view)
    {
        MyApp.openActivity(activity, com.evravik.zhairbus.more.AttentionUsActivity.class, false, null);
    }
}
