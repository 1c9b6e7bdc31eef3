/*
 * Receives a decoded bitmap after ImageLoader finishes a background download.
 */
package com.evravik.autotraffic.common.helpers;

import android.graphics.Bitmap;

public interface BitmapCallback
{
	void onBitmapLoaded(Bitmap bitmap);
}
