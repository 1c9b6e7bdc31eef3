/*
 * Background thread that downloads one URL through its ImageLoader and posts the bitmap to the
 * given handler as message 0. A null result sends nothing, so the callback is never called for a
 * failed load.
 */
package com.evravik.autotraffic.common.helpers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadThread extends Thread {
	final ImageLoader loader;
	private final Handler handler;
	private final String url;

	ImageLoadThread(ImageLoader bimageloader, String url, Handler handler) {
		super();
		loader = bimageloader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bm = loader.downloadBitmap(url);
		if (bm != null) {
			// The bitmap travels as the message object, which ImageLoadHandler casts back.
			Message msg = handler.obtainMessage(0, bm);
			handler.sendMessage(msg);
		}
	}
}
