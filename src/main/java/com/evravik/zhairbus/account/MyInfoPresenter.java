/*
 * Drives the personal info screen, and attach must run first because it stores the activity,
 * builds an ImagePicker on it and wires the views. The avatar shows the "img_no_load" placeholder
 * until the photo named by the headPhotoUrl extra is found in the in-memory ImageLoader cache or
 * the file cache. Tapping the avatar opens the picker, whose camera, gallery and crop results come
 * back through onActivityResult. The logout button leads through a confirm dialog to logout, which
 * resets the user and returns to the main screen.
 */
package com.evravik.zhairbus.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.evravik.autotraffic.common.helpers.ImageLoader;
import com.evravik.core.ui.ImagePicker;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.FileCache;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MainActivity;
import com.evravik.zhairbus.main.MyApp;

import java.io.File;
import java.io.IOException;

public class MyInfoPresenter {

    MyInfoActivity activity;

    ImagePicker imagePicker;

    protected String photoUrl;

    /**
     * On a memory-cache hit the bitmap is shown at once. Otherwise the file stored under the url
     * in the cache's base dir is decoded, put in the memory cache and shown. If that file is
     * missing or fails to load, the avatar keeps what it already shows.
     */
    private void loadHeadPhoto(String url) {
        if (url != null) {
            FileCache fileCache = MyApp.getInstance().dataHelper;
            Bitmap bitmap = (Bitmap) ImageLoader.cache.get(url);
            if (bitmap == null) {
                // not in memory: try the local file cache
                if (fileCache.exists2(fileCache.getBaseDir(), url)) {
                    try {
                        byte[] data = fileCache.load(fileCache.getBaseDir(), url);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        ImageLoader.cache.put(url, bitmap);
                        activity.avatarImage.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                activity.avatarImage.setImageBitmap(bitmap);
            }
        } else {
            activity.avatarImage.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
        }
    }

    private void setupViews() {
        activity.avatarImage.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
        if (activity.getIntent().getStringExtra("headPhotoUrl") != null) {
            photoUrl = activity.getIntent().getStringExtra("headPhotoUrl");
            loadHeadPhoto(photoUrl);
        } else {
            activity.avatarImage.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
        }
        activity.avatarLayout.setOnClickListener(new AvatarClickListener(this));
        View logoutBtn = activity.findViewById(R.id.btn_logout);
        logoutBtn.setOnClickListener(new LogoutClickListener(this));
    }

    /**
     * Marks the user logged out, records the current time under MYINFO_UPDATE and shows a toast.
     * It then resets the user info before saving it, so the cleared state is what gets stored, and
     * finally leaves the screen.
     */
    protected void logout() {
        UserApp.getInstance().setStatus(false);
        UserApp.getInstance().putExtra("MYINFO_UPDATE", System.currentTimeMillis());
        UserApp.showShortMessage("注销成功!");
        UserApp.getInstance().resetUserInfo();
        UserApp.getInstance().saveUserInfo();
        backToMain();
    }

    /**
     * Results other than RESULT_OK and unknown request codes are ignored. The camera case crops
     * imagePicker.imageFile and never reads data, so a null intent does not stop it.
     */
    protected void onActivityResult(int request, int result, Intent data) {

        if (result == Activity.RESULT_OK) {
            switch (request) {
                case 1: { // camera
                    File tempPhoto = imagePicker.imageFile;
                    imagePicker.cropImage(Uri.fromFile(tempPhoto), 150);
                    break;
                }
                case 2: { // crop the photo you choose
                    if (data != null) {
                        imagePicker.cropImage(data.getData(), 150);
                    }
                    break;
                }
                case 3: { // result of crop
                    if (data != null) {
                        Drawable cropedImg = imagePicker.bitmapFromIntent(data);
                        if (cropedImg != null) {
                            activity.avatarImage.setImageDrawable(cropedImg);
                            // uploadImage is set only when the crop actually produced an image.
                            activity.uploadImage = true;
                        }
                    }
                    break;
                }

            }

        }
    }

    public void attach(MyInfoActivity activity) {
        this.activity = activity;
        this.imagePicker = new ImagePicker(this.activity);
        setupViews();
    }

    /**
     * Switches the main activity to tab 3 and closes this screen, but only when the app's current
     * context is a MainActivity; for any other context, nothing happens and this screen stays
     * open.
     */
    protected void backToMain() {
        Context context = UserApp.getInstance().getCurrentContext();

        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.selectTab(3);
            this.activity.finish();
        }

    }
}
