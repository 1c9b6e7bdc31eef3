/*
 * Posts a kind-1 message to the banner handler and then reschedules itself on that handler every
 * 5000 ms. This drives the rotation until stopBannerRotation removes the pending post.
 */
package com.evravik.zhairbus.search;

import android.os.Message;

class BannerTicker implements Runnable
{
    final SearchPresenter controller;

        BannerTicker(SearchPresenter searchpresenter)
        {
            controller = searchpresenter;
        }

        public void run()
        {
            Message msg = new Message();
            msg.what = 1;
            controller.bannerHandler.sendMessage(msg);
            controller.bannerHandler.postDelayed(this, 5000L);
        }
}
