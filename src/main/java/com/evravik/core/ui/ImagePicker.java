/*
 * Lets the user pick or crop a picture and stores it as a JPEG in an app folder at the root of
 * external storage. showPickDialog offers taking a photo or choosing a local image, handled by
 * PickDialogListener. cropImage asks the system crop activity for a square result, and
 * bitmapFromIntent reads the returned bitmap and passes it to saveBitmap. A successful save
 * shrinks the longer side to at most 800 px, rejects files over 200 KB and publishes the path in
 * HttpHelper.imagePath.
 */
package com.evravik.core.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.evravik.core.dialog.DialogHelper;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePicker {

    Activity activity;
    private String storageDir = null;
    private final String appName = "evravik";
    public File imageFile;

    public ImagePicker(Activity activity) {
        // Files go to a "evravik" folder at the root of external storage.
        storageDir = Environment.getExternalStorageDirectory() + "/" + appName;
        // Named once from the construction time; saveBitmap computes a fresh name on each call and
        // writes there, not to this file.
        imageFile = new File(storageDir, createImageFileName());
        this.activity = activity;
    }

    /**
     * 使用当前系统日期创建图片文件名。
     */
    @SuppressLint("SimpleDateFormat")
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, followed by year, month, day, hour, minute and second; two
        // names built in the same second are equal, so saves within one second overwrite each
        // other.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 缩放Bitmap图片
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        Bitmap bpRet = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target over source per axis, so 1600x1200 to 800x600 gives 0.5 and
        // 0.5; unequal factors change the aspect ratio.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        bpRet = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bpRet;
    }

    /**
     * 获取从媒体库获取的图片，并保存到本地文件
     */
    public Drawable bitmapFromIntent(Intent picData) {
        Drawable drawable = null;
        // 取得返回数据中的图片
        Bundle extras = picData.getExtras();
        if (extras != null) {
            // With return-data set in cropImage, the cropped image comes back as the "data" extra;
            // no extras, or a failed save, yields null.
            Bitmap photo = extras.getParcelable("data");
            drawable = new BitmapDrawable(photo);

            if (saveBitmap(CommonUtils.drawableToBitmap(drawable))) {
                return drawable;
            }
        }
        return null;
    }

    /**
     * 选择图片方式。
     */
    public void showPickDialog() {
        final String[] items = new String[]{"拍照", "选择本地图片"};
        DialogHelper.showChoiceDialog(activity, null, items, null, new PickDialogListener(this));
    }

    /**
     * 调用图片剪辑程序
     *
     * @param size 剪辑后图像的大小。
     */
    public void cropImage(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// X方向上的比例
        intent.putExtra("aspectY", 1);// Y方向上的比例
        intent.putExtra("outputX", size);
        // 输出图像的大小
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true); // 是否需要返回
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 保存到本地文件。
     */
    public boolean saveBitmap(Bitmap mBitmap) {
        return saveBitmap(mBitmap, 100);
    }

    /**
     * 按指定的压缩比来保存图片到本地文件。
     *
     * @param mBitmap 图片对象
     * @param rate    压缩比
     */
    public boolean saveBitmap(Bitmap mBitmap, int rate) {
        boolean bResult = false;
        FileOutputStream fOut = null;
        String filename = createImageFileName();
        String name = "/" + filename;

        if (null == mBitmap) {
            return bResult;
        }
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "SD卡不存在！", Toast.LENGTH_LONG).show();
            return bResult;
        }

        File file = new File(storageDir);
        if (!file.exists()) {
            // mkdir creates only the last directory level, which is enough here because the folder
            // sits directly under the external storage root.
            file.mkdir();
        }

        int bWidth = mBitmap.getWidth();
        int bHeight = mBitmap.getHeight();
        int bWH = bWidth > bHeight ? bWidth : bHeight;

        // 超过最大尺寸就缩放
        final int MAX_SIZE = 800;
        // The longer side is brought down to 800 and the other side is scaled by the same ratio:
        // 1600x1200 gives ratio 2.0 and an 800x600 bitmap, with sizes truncated to whole pixels.
        if (bWH > MAX_SIZE) {
            double ratio = bWH / (double) MAX_SIZE;
            int rWidth = (int) (bWidth / ratio);
            int rHeight = (int) (bHeight / ratio);
            mBitmap = scaleBitmap(mBitmap, rWidth, rHeight);
        }

        try {
            fOut = new FileOutputStream(storageDir + name);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, rate, fOut);
        } catch (Exception e) {
            e.printStackTrace();
            return bResult;
        } finally {
            // The stream is flushed and closed in finally, so the JPEG is complete on disk before
            // its size is read below.
            try {
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File imgFile = new File(storageDir + name);
        // If reading the size throws, the exception is only printed, and the method still records
        // the path and returns true.
        try {
            UserApp.logDebug("上传头像的图片大小：" + UserApp.getInstance().dataHelper.getFileSize(imgFile) / 1024 + "K");
            // Over 200 KB the file stays on disk, but false is returned and HttpHelper.imagePath
            // keeps its old value.
            if (UserApp.getInstance().dataHelper.getFileSize(imgFile) / 1024 > 200) {
                UserApp.showLongToast(activity, "亲，您上传图片太大了！");
                return bResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a save that passed the size check reaches this point.
        HttpHelper.imagePath = storageDir + name;

        bResult = true;
        return bResult;
    }

}
