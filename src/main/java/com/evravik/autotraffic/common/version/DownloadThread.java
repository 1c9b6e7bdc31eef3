/*
 * Downloads the file at a URL on a background thread into a fixed sub-folder under the owner's
 * save path. It reports start, progress, completion and errors back through the owner DownloadTask
 * with numbered messages, and redraws the download notification after every chunk read.
 * Cancellation is polled per chunk from a shared state entry in DownloadTaskStore.tasks keyed by
 * this thread's hashCode, and the notification's cancel button broadcast carries that same key.
 * The owner fields totalSize, progress and downloadFile are written here so the owner can read
 * them.
 */
package com.evravik.autotraffic.common.version;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.evravik.autotraffic.common.R;
import com.evravik.core.user.UserApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
    private final String url;
    private final Context context;
    private final String fileName;        // 下载文件名
    final DownloadTask owner;

    DownloadThread(DownloadTask downloadTask, String aUrl, Context aContext, String aFileName) {
        this.owner = downloadTask;
        this.url = aUrl;
        this.context = aContext;
        this.fileName = aFileName;
    }

    public void run() {
        // A fresh client is made for each run, and its connection manager is shut down in the
        // finally block whichever path the download takes.
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(this.url);
        FileOutputStream fout = null;
        try {
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                // A content length of -1 means the server sent none. Only a positive size is
                // downloaded, which also keeps the percentage division below from dividing by
                // zero.
                this.owner.totalSize = (int) entity.getContentLength();
                if (this.owner.totalSize > 0) {
                    InputStream inputStream = entity.getContent();
                    if (inputStream != null) {
                        String basePath = this.owner.getSavePath(this.context);
                        // A null save path is reported to the user as having no SD card.
                        if (basePath != null) {
                            // 提示已开始下载
                            this.owner.sendMessage(4, "新版本已在通知栏开始下载！");
                            // 创建新的文件夹
                            this.owner.downloadFile = new File(basePath + File.separator + "evravik_download");
                            // The first File object names the folder, which is created if absent;
                            // the same field is then reassigned to the file inside that folder.
                            if (!this.owner.downloadFile.exists())
                                this.owner.downloadFile.mkdir();
                            // 创建新的下载文件
                            this.owner.downloadFile = new File(basePath + File.separator + "evravik_download", this.fileName);
                            if (!this.owner.downloadFile.exists())
                                this.owner.downloadFile.createNewFile();
                            // Opening the stream truncates any existing file of that name, so an
                            // earlier copy is overwritten from the start.
                            fout = new FileOutputStream(this.owner.downloadFile);
                            // Progress is reset before message 0 so the owner reads 0 when it
                            // handles the start message.
                            this.owner.progress = 0;
                            this.owner.sendMessage(0, null);
                            // 开始下载文件
                            int len = 0;
                            byte[] buffer = new byte[1024];
                            int size;
                            while ((size = inputStream.read(buffer)) != -1) {
                                // 监听用户是否取消通知栏中的下载
                                Map<String, Object> state = findTaskStateByHashCode();
                                if (state == null) {
                                    state = new HashMap<String, Object>();
                                    state.put("hashCode", this.hashCode());
                                    state.put("isCancel", 1);    // 1表示未取消，0表示已取消
                                    DownloadTaskStore.tasks.add(state);
                                } else {
                                    if (((Integer) state.get("isCancel")) == 0) { // 0表示已经取消下载
                                        // Cancelling removes notification 0, the id used by every
                                        // notify below, and stops the owner's service; the partial
                                        // file is kept and is not opened.
                                        this.owner.notificationManager.cancel(0);
                                        this.owner.service.stopService(this.owner.intent);
                                        break;
                                    }
                                }
                                fout.write(buffer, 0, size);
                                len += size;

                                // 更新正在下载的进度
                                this.owner.progress = len;
                                this.owner.sendMessage(1, null);

                                // The whole RemoteViews is rebuilt for every read of up to 1024
                                // bytes, so each notify carries a fresh layout rather than an
                                // edited one.
                                this.owner.notification.contentView = new RemoteViews(context.getPackageName(), R.layout.version_down_notification);
                                // API 11 以下不显示取消按钮
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    // The broadcast carries flag 1 and this thread's hashCode, the
                                    // same key as its state entry, so the receiver can tell which
                                    // download the button belongs to.
                                    Intent cancelIntent = new Intent("com.evravik.autotraffic.common.receiver.EvravikReceiver");
                                    cancelIntent.putExtra("flag", 1);
                                    cancelIntent.putExtra("hashCode", this.hashCode());
                                    PendingIntent cancelButtonPendingIntent = PendingIntent.getBroadcast(this.owner.service,
                                            0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    this.owner.notification.contentView.setViewVisibility(R.id.cancelButton, View.VISIBLE);
                                    this.owner.notification.contentView
                                            .setOnClickPendingIntent(R.id.cancelButton, cancelButtonPendingIntent);
                                }
                                // Multiplying by 100L does the arithmetic in long, so large files
                                // do not overflow int; for 512 of 2048 bytes, 51200 / 2048 gives
                                // 25%.
                                this.owner.notification.contentView.setTextViewText(R.id.downloadPercent, (int) (this.owner.progress * 100L / this.owner.totalSize) + "%");
                                this.owner.notification.contentView
                                        .setProgressBar(R.id.downloadProgress, 100, (int) (this.owner.progress * 100L / this.owner.totalSize), false);
                                this.owner.notificationManager
                                        .notify(0, this.owner.notification);
                            }
                            // 下载或者取消下载完毕善后处理
                            if (fout != null) {
                                // This point is reached both after a full read and after a cancel
                                // break.
                                fout.flush();
                                fout.close();
                            }
                            // The state entry is looked up again; isCancel 1 means the loop ended
                            // at end of stream, so message 2 is sent and the file is handed to
                            // openFile.
                            if (((Integer) findTaskStateByHashCode().get("isCancel")).intValue() == 1) {
                                this.owner.sendMessage(2, null);
                                this.owner.openFile(this.context, this.fileName);
                            }
                            inputStream.close();
                        } else {
                            this.owner.sendMessage(4, "没有sd卡，无法保存下载文件！");
                        }
                    } else {
                        this.owner.sendMessage(4, "下载文件不存在，无法进行下载！");
                    }
                } else {
                    this.owner.sendMessage(4, "下载文件不存在，无法进行下载！");
                }
            } else {
                this.owner.sendMessage(4, "下载地址有问题，无法进行下载！");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            UserApp.logDebug("DownUtil" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            UserApp.logDebug("DownUtil" + e.getMessage());
            // 下载中断：删除不完整的文件，关闭通知并提示
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                this.owner.downloadFile.delete();
            }
            this.owner.sendMessage(2, null);
            this.owner.sendMessage(4, "下载失败，请检查网络后重试！");
        } finally {
            client.getConnectionManager().shutdown();
            // Before run returns, it waits for the thread held in the owner's field, if one is
            // set, to finish.
            if (this.owner.thread != null) {
                try {
                    this.owner.thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findTaskStateByHashCode() {
        for (Object item : DownloadTaskStore.tasks) {
            Map<String, Object> task = (Map<String, Object>) item;
            if (((Integer) task.get("hashCode")).intValue() == this.hashCode()) return task;
        }
        return null;
    }
}
