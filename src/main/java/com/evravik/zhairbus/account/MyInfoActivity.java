/*
 * Adds an avatar to the shared profile screen. The nickname row opens the reset-password screen,
 * activity results go to MyInfoPresenter after the base class has handled them, and on a
 * successful save the old avatar is removed from the memory and file caches.
 */
package com.evravik.zhairbus.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.evravik.core.utils.FileCache;
import com.evravik.autotraffic.common.helpers.ImageLoader;
import com.evravik.core.widget.CircularImage;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

public class MyInfoActivity extends
		com.evravik.autotraffic.common.account.MyInfoActivity {

	protected RelativeLayout avatarLayout;
	protected CircularImage avatarImage;

	/**
	 * Attached in onCreate and fed every activity result. Its photoUrl decides which cached avatar
	 * onSaveSuccess removes.
	 */
	private MyInfoPresenter avatarHelper = new MyInfoPresenter();

	public void bindViews() {

		avatarImage = (CircularImage) findViewById(R.id.account_head_img);

		avatarLayout = (RelativeLayout) findViewById(R.id.account_head_layout);

		nicknameLayout.setOnClickListener(new MyInfoResetPasswordListener(this));
	}

	@Override
	protected void onSaveSuccess() {
		
		// Runs only when a new image was uploaded and the presenter knows the old URL. Removing it
		// from both caches means a later load fetches the image again instead of reusing the old
		// bitmap or file.
		if( uploadImage && avatarHelper.photoUrl != null) {
			MyApp.log("执行删除头像图片操作");

			FileCache fileCache = MyApp.getApp().dataHelper;
			ImageLoader.cache.remove(avatarHelper.photoUrl);

			String fileName = fileCache.getFileName(avatarHelper.photoUrl);
			
			String dirPath = fileCache.getCacheDir();
			fileCache.delete(fileCache.getCacheDir(), dirPath + fileName);
		}

		// Cache removal happens before the base class finishes the save, so whatever runs next
		// cannot find the old avatar.
		super.onSaveSuccess();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		avatarHelper.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bindViews();

		// Called after bindViews, so avatarImage and avatarLayout are already set when the
		// presenter gets the activity.
		avatarHelper.attach(this);

	}

}
