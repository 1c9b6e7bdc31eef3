/*
 * Posts from another thread land here, where the owner's current bannerIndex is applied to the
 * activity's banner gallery.
 */
package com.evravik.zhairbus.more;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner to the position AutoScrollTask chose (message what = 1), on the main thread.
 */
class BannerHandler extends Handler {

    final MoreController owner;

    BannerHandler(MoreController moreController) {
        owner = moreController;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The index is read when the message is handled, so the latest value set before
            // delivery is the one used.
            owner.activity.bannerGallery.setSelection(owner.bannerIndex);
        }
    }
}
