/*
 * Loads images off the UI thread. loadImage creates a handler on the calling thread and starts an
 * ImageLoadThread that calls downloadBitmap, and the bitmap then returns through ImageLoadHandler
 * to the callback set in init. downloadBitmap decodes the bytes as RGB_565, stores the bitmap in a
 * process-wide map keyed by URL, and writes the raw bytes to the file cache. init must run first,
 * because downloads use its context, placeholder and file cache.
 */
package com.evravik.autotraffic.common.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.evravik.core.utils.FileCache;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class ImageLoader {
	private Bitmap placeholder = null;

	private Context context;

	/**
	 * Static, so one synchronized URL-to-bitmap map is shared by every loader instance.
	 */
	public static Map cache = Collections.synchronizedMap(new HashMap());

	BitmapCallback callback;

	/**
	 * When non-null, ImageLoadHandler calls notifyDataSetChanged on it after each delivered
	 * bitmap.
	 */
	BaseAdapter adapter;

	private FileCache fileCache;

	public void init(Context context, BitmapCallback callback, Bitmap placeholder, FileCache fileCache) {
		this.context = context;
		this.callback = callback;
		this.placeholder = placeholder;
		this.fileCache = fileCache;
	}

	/**
	 * 在后台线程下载图片，成功后回调
	 * 
	 * @param url
	 *            图片资源网址
	 */
	@SuppressLint("HandlerLeak")
    public void loadImage(String url) {

		// A no-argument Handler binds to the calling thread's Looper, so loadImage must be called
		// on a thread that has one.
		Handler handler = (new ImageLoadHandler(this));

		Thread t = (new ImageLoadThread(this, url, handler));
		t.start();
	}

	public Bitmap downloadBitmap(String url) {
		Bitmap bm = null;
		try {
			byte[] img = null;
			HttpImageDownloader downloader = new HttpImageDownloader();

			try {
                img = downloader.download(this.context, url, placeholder);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

			// A null or empty download, such as an unchanged image or a failed request, yields a
			// null bitmap.
			if (img != null && img.length > 0) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel with no alpha channel.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;

				bm = BitmapFactory.decodeByteArray(img, 0, img.length, opts);
				cache.put(url, bm);

				fileCache.save(fileCache.getBaseDir(), url, img);

			}
		} catch (Exception e) {

			// If the file-cache save fails after decoding, bm is already set and is still
			// returned.
			e.printStackTrace();
		}

		return bm;
	}
}
