package com.evravik.zhairbus.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.ImageLoadCallback;

class WelcomeImageCallback implements ImageLoadCallback {
    final WelcomeActivity activity;
    private final ImageView imageView;

    WelcomeImageCallback(WelcomeActivity welcomeActivity, ImageView imageView) {
        activity = welcomeActivity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
