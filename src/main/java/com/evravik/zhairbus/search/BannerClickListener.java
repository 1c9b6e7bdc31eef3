/*
 * Click handler for the banner text: it asks the presenter to load the full notice list, with no
 * progress bar and with the empty is_stick flag.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class BannerClickListener implements View.OnClickListener
{
    final BannerHandler handler;

    BannerClickListener(BannerHandler bannerhandler)
    {
        handler = bannerhandler;
    }

    public void onClick(View view)
    {
        handler.controller.loadNotices(false,"");
    }
}
