/*
 * Downloads a URL's body as bytes with Apache HttpClient, using GET, or POST with the JPEG at
 * HttpHelper.imagePath when the URL asks for an upload. On the way it routes through a proxy on a
 * cmwap network, sends UserApp.pendingParams as headers, and writes the returned session cookie
 * and server Date back into shared state. The fields hold the download in progress, so cancel()
 * can be called from another thread. It shuts the connection down and closes the stream; the read
 * loop and the catch block then use the cancel flag to hand back the bytes read so far.
 */
package com.evravik.core.net;

import android.content.Context;
import android.widget.ProgressBar;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.DateUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

/**
 * 下载器
 */
public class Downloader {

    /**
     * Client of the current download, created anew in each download call; cancel shuts its
     * connection manager down and nulls it, so a second cancel leaves it alone.
     */
    private DefaultHttpClient client;

    /**
     * Body stream of the current download, which cancel closes to end a read still in progress.
     */
    private InputStream is;

    /**
     * Set by cancel; download clears it at the start and tests it after each read and in its catch
     * to tell a cancellation from a failure.
     */
    private boolean cancel = false;

    /**
     * download also calls this when it finishes normally, to release the connection, so the flag
     * is left true after every completed download until the next download resets it.
     */
    public synchronized void cancel() {
        try {
            if (this.client != null) {
                this.cancel = true;
                this.client.getConnectionManager().shutdown();
                this.client = null;
            }
            if (this.is != null) {
                try {
                    this.is.close();
                } catch (IOException e) {
                    // The connection is shut down above, so the rest of the body cannot be read.
                }
            }
        } catch (Throwable e) {
            // Rethrows the original throwable unchecked and unwrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Same download with no progress bar to update.
     */
    public byte[] download(Context c, String url) {
        return download(c, url, null);
    }

    /**
     * 下载文件
     *
     * @param url 下载用的URL
     * @return url对应的文件二进制内容
     */
    public byte[] download(Context c, String url, ProgressBar progressBar) {
        ByteArrayBuffer barray = null;
        try {
            // Clears the flag that the previous download's own cancel call left true.
            this.cancel = false;
            HttpRequestBase request = new HttpGet(url);
            // A request that uploads an image (member_update's avatar) POSTs the picture that
            // ImagePicker saved as its body.
            if (url.contains("CLIENT_IMG_UPLOAD=YES") && HttpHelper.imagePath != null) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new FileEntity(new File(HttpHelper.imagePath), ContentType.create("image/jpeg")));
                request = post;
            }
            client = new DefaultHttpClient();

            String network = CommonUtils.getNetworkType(c);
            // 处理wap方式接入带来的问题
            if (network != null && network.equals("cmwap")) {
                final HttpHost proxy = new HttpHost("10.0.0.172", 80);
                client.getParams().setParameter(
                        ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            // 连接超时
            HttpConnectionParams.setConnectionTimeout(client.getParams(),
                    UserApp.connectTimeout);
            // 响应超时
            HttpConnectionParams.setSoTimeout(client.getParams(),
                    UserApp.readTimeout);

            // The session travels by hand: the Cookie kept in pendingParams goes out, a new
            // Set-Cookie comes back into it and into token.
            UserApp app = UserApp.getInstance();
            // Each pending entry becomes a header, with name and value turned to text through
            // String.valueOf.
            for (Object name : app.pendingParams.keySet()) {
                request.addHeader(String.valueOf(name), String.valueOf(app.pendingParams.get(name)));
            }
            HttpResponse response = client.execute(request);
            Header cookie = response.getFirstHeader("Set-Cookie");
            if (cookie != null) {
                // Only the part before the first ';' is kept, e.g. "SID=ab; Path=/" becomes
                // "SID=ab", and it is sent as Cookie on later requests.
                app.token = cookie.getValue().split(";")[0];
                app.pendingParams.put("Cookie", app.token);
            }
            Header date = response.getFirstHeader("Date");
            Date serverDate = date == null ? null : DateUtils.parseDate(date.getValue());
            // The shared server time is replaced only when the Date header is present and parses.
            if (serverDate != null) {
                HttpHelper.serverDate = serverDate;
            }
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                is = response.getEntity().getContent();
                // The length is -1 when the server does not state it, and that value then becomes
                // the progress bar's maximum.
                long length = response.getEntity().getContentLength();

                if (progressBar != null)
                    progressBar.setMax(Integer.parseInt(String.valueOf(length)));

                if (is != null) {
                    barray = new ByteArrayBuffer(1024);
                    byte[] buffer = new byte[1024];
                    int len;
                    int sum = 0;
                    while ((len = is.read(buffer)) != -1) {
                        // The flag is checked after each read, and a read that cancel breaks off is
                        // caught below, so a cancelled download returns the bytes read so far, not null.
                        if (this.cancel) {
                            break;
                        }
                        barray.append(buffer, 0, len);
                        // sum is the running byte count shown on the progress bar.
                        sum += len;
                        if (progressBar != null)
                            progressBar.setProgress(sum);
                    }
                } else {
                    barray = null;
                }
                // Releases the connection once the body is read; this also sets the cancel flag.
                cancel();
            } else {
                barray = null;
                cancel();
            }
            // null when the status is not 200 or the entity has no stream.
            return barray == null ? null : barray.toByteArray();
        } catch (Throwable e) {
            // A read broken off by cancel lands here; with the flag set, whatever was buffered is
            // returned, possibly zero bytes.
            if (this.cancel && barray != null) {
                return barray.toByteArray();
            }
            // Releases the connection before the failure is passed on.
            cancel();
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so a checked exception leaves without being declared;
        // the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
