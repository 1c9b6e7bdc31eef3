/*
 * Receives the bitmap that ImageLoader fetched in NoUseTicketAdapter.loadImage and sets it on the
 * ImageView captured when that load began.
 */
package com.evravik.zhairbus.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.autotraffic.common.helpers.BitmapCallback;

class TicketImageCallback implements BitmapCallback {
    final NoUseTicketAdapter adapter;
    private final ImageView img;

    TicketImageCallback(NoUseTicketAdapter adapter, ImageView img) {
        this.adapter = adapter;
        this.img = img;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        img.setImageBitmap(bitmap);
    }
}
