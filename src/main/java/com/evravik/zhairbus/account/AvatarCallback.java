/*
 * Shows a loaded avatar bitmap in the activity's head image; a null bitmap leaves the current
 * image untouched.
 */
package com.evravik.zhairbus.account;

import android.graphics.Bitmap;

import com.evravik.autotraffic.common.helpers.BitmapCallback;

class AvatarCallback implements BitmapCallback {
    final AccountActivity activity;

    AvatarCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            activity.headImage.setImageBitmap(bitmap);
        }
    }
}
