/*
 * Bitmap callback used by WelcomeActivity.loadImage. Once ImageLoader finishes a download, it
 * shows the bitmap in the image view given at construction.
 */
package com.evravik.zhairbus.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.autotraffic.common.helpers.BitmapCallback;

class WelcomeImageCallback implements BitmapCallback {
    final WelcomeActivity activity;
    private final ImageView imageView;

    WelcomeImageCallback(WelcomeActivity welcomeActivity, ImageView imageView) {
        activity = welcomeActivity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
