/*
 * Runs blocking text downloads and keeps each one under its URL in a locked map, so that another
 * thread can cancel it. getString registers a new Downloader, decodes the bytes as UTF-8 and
 * removes the entry afterwards; cancelByTag and cancelAll look up those entries. The other static
 * methods are thin URL helpers.
 */
package com.evravik.core.net;

import android.content.Context;

import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Text GETs to the app's servers through Downloader. Each running download is kept under its URL
 * so that it can be cancelled. Any failure, a reply other than 200 included, comes out as a
 * CtRuntimeException, never as null.
 */
public class HttpHelper {

	/** The server's clock, from the Date header of the last reply. */
	public static Date serverDate = new Date();
	public static long lastResponseSize = 0;
	/** The last avatar picture saved for upload. */
	public static String imagePath;
	private static final Map<String, Downloader> running = new HashMap<String, Downloader>();

	public static String get(String url) {
		// Uses the application instance as the context.
		return getString(url, UserApp.getInstance());
	}

	public static String getString(String url, Context context) {
		Downloader downloader = new Downloader();
		synchronized (running) {
			// A second request for the same URL replaces the first entry, so only the newest one
			// can be cancelled by tag.
			running.put(url, downloader);
		}
		try {
			byte[] data = downloader.download(context, url);
			if (data == null) {
				throw new CtRuntimeException("服务器没有应答");
			}
			lastResponseSize = data.length;
			return new String(data, StandardCharsets.UTF_8);
		} catch (CtRuntimeException e) {
			// A CtRuntimeException passes through unchanged so its message is not wrapped again;
			// anything else becomes one that carries the cause's message.
			throw e;
		} catch (Throwable e) {
			throw new CtRuntimeException("网络连接失败：" + e.getMessage());
		} finally {
			// The entry is removed on every way out, success or failure.
			synchronized (running) {
				running.remove(url);
			}
		}
	}

	public static void cancelByTag(String tag) {
		Downloader downloader;
		synchronized (running) {
			// The entry is taken out under the lock, but cancel() runs outside it, so a slow
			// cancel does not hold up other requests.
			downloader = running.remove(tag);
		}
		if (downloader != null) {
			downloader.cancel();
		}
	}

	public static void cancelAll() {
		ArrayList<String> tags;
		synchronized (running) {
			// The keys are copied first, so cancelling does not change the map while it is being
			// iterated.
			tags = new ArrayList<String>(running.keySet());
		}
		for (String tag : tags) {
			cancelByTag(tag);
		}
	}

	public static Map parseQuery(String url) {
		return CommonUtils.parseUrlParams(url);
	}

	public static String encodeUtf8(String text) {
		return CommonUtils.urlEncode(text, "utf-8");
	}

	public static String decodeUtf8(String text) {
		// The Charset overload of URLDecoder.decode throws no checked exception.
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
