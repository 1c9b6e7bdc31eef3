/*
 * Runnable that ends the splash advert by starting MainActivity from the callback's activity and
 * then logging the close.
 */
package com.evravik.zhairbus.main;

import com.evravik.core.user.UserApp;

class AdvertCloseTask implements Runnable {
    final AdCallback callback;

    AdvertCloseTask(AdCallback adCallback) {
        callback = adCallback;
    }

    @Override
    public void run() {
        UserApp.startActivityDirect(callback.activity, MainActivity.class, true, null);
        UserApp.logDebug("开屏广告被关闭");
    }
}
