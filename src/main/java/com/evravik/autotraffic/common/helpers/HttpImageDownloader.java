/*
 * Downloads an image over HTTP into a byte array using a conditional GET. A Last-Modified value
 * kept in app preferences is sent as If-Modified-Since when a placeholder image is supplied, and a
 * new Last-Modified from a 200 response is saved back. Any other status returns null. The client
 * and stream are held in fields so cancel, which is synchronized, can shut them down and stop the
 * read loop; download calls cancel itself once it finishes.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

/**
 * http 方式下载图片
 * 
 */
public class HttpImageDownloader
{
	private boolean cancelled = false;
	private DefaultHttpClient client;
	private InputStream stream;
	private String lastModified;

	/**
	 * 
	 * 尽可能释放掉http网络资源
	 */
	public synchronized void cancel() throws IOException
	{
		// Shuts down the client and closes the stream. Also called at the end of every
		// response.
		if (client != null)
		{
			// The cancelled flag is raised only when a client exists, which stops a read loop
			// still running in download.
			this.cancelled = true;
			client.getConnectionManager().shutdown();
			client = null;
		}

		if (stream != null)
		{
			stream.close();
		}
	}

	public byte[] download(Context context, String url, Bitmap defaultImg) throws ClientProtocolException, IOException {
		/* 适用:经用过http访问过程,检查图片是否更新,未更新,最好不用占用流量下载 */
		// 防止初次启动时图片还没有下载下来，此处会报空，所以需要将defaultImg图片考虑进去
		lastModified = UserApp.getInstance().getPref("headPhotoLastModified", (String) null);
		// This is reset so an earlier cancel does not stop this download.
		this.cancelled = false;// 允许下载;
		byte[] result = null;

		HttpGet get = new HttpGet(url);
		client = new DefaultHttpClient();

		String type = CommonUtils.getNetworkType(context);
		// On a network reported as cmwap, requests are routed through the fixed proxy host below.
		if (type != null && type.equals("cmwap")) {
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			client.getParams().setParameter("http.route.default-proxy", proxy);
		}
		// Five-second connect timeout and sixty-second socket read timeout.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 5 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 60 * 1000);

		// The conditional header is sent only when the caller has a placeholder to fall back on,
		// because an unchanged image returns no bytes.
		if (lastModified != null && defaultImg != null)// 图片曾经下载过
		{
			get.setHeader("If-Modified-Since", lastModified);
		}
		HttpResponse response = client.execute(get);

		ByteArrayBuffer buffer = null;
		// 获取响应的http状态，如果是200的话，说明服务端正常返回数据
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			Header[] headers = response.getAllHeaders();
			for (int i = 0; i < headers.length; ++i) {
				Header header = headers[i];
				// The header name is matched case-sensitively, and when several match the last one
				// is stored.
				if ("Last-Modified".equals(header.getName())) {
					lastModified = header.getValue();
					UserApp.getInstance().setPref("headPhotoLastModified", lastModified);
				}
			}

			// 开始准备输出流
			HttpEntity entry = response.getEntity();
			this.stream = entry.getContent();
			if (null != stream) {
				buffer = new ByteArrayBuffer(1024);
				byte[] raw = new byte[1024];

				int read = -1;// 不到最后一个字节则持续不断的读下去.直到cancel
				// Reads in 1024-byte chunks until end of stream; the cancelled check comes after
				// each read, so a chunk read after cancel is dropped.
				while ((read = stream.read(raw)) != -1) {
					if (this.cancelled) {
						break;
					}

					buffer.append(raw, 0, read);
				}
			}
			// This closes the stream and shuts down the client once the body is read.
			this.cancel(); // 用完即释放
		} else {
			this.cancel();
		}

		// The result is null when the status was not 200 or the entity had no content stream.
		return buffer != null ? buffer.toByteArray() : result;
	}
}
