/*
 * Delivers a downloaded bitmap to the loader's callback on the thread whose Looper this handler
 * was created on, then notifies the loader's adapter when one is set.
 */
package com.evravik.autotraffic.common.helpers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final ImageLoader loader;

	ImageLoadHandler(ImageLoader bimageloader) {
		super();
		loader = bimageloader;
	}

	@Override
	public void handleMessage(Message message) {
		loader.callback.onBitmapLoaded((Bitmap) message.obj);
		if (loader.adapter != null) {
			loader.adapter.notifyDataSetChanged();
		}
	}
}
