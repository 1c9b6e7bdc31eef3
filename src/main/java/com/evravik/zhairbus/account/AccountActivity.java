/*
 * Adds avatar loading, order counters, a ticket badge and login routing to the shared account
 * screen. AccountPresenter is attached and refreshed in onCreate and refreshed again on each
 * resume. When the base class applies account data, the presenter is told first and then the head
 * photo is loaded: from the memory cache, then the file cache, and then from ImageLoader. Fields
 * set in onCreate (returnUrl, returnClass, loginAction, isBackAct) decide where returnToCaller and
 * the base class send the user. The hasHeadPhoto flag is also read by AccountHeadClickListener.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.common.helpers.ImageLoader;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.FileCache;
import com.evravik.core.widget.CircularImage;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MainActivity;
import com.evravik.zhairbus.main.MyApp;

import java.io.IOException;
import java.util.Map;

public class AccountActivity extends
		com.evravik.autotraffic.common.account.AccountActivity {

	private AccountPresenter presenter = new AccountPresenter();

	CircularImage headImage;
	/**
	 * Width in pixels appended to the photo URL, so the URL also serves as the cache key for that
	 * size.
	 */
	private final int avatarSize = 80;
	/**
	 * Set by loadHeadPhoto; AccountHeadClickListener only passes the head photo URL on to
	 * MyInfoActivity while this is true.
	 */
	boolean hasHeadPhoto = false;

	/**
	 * Runs after presenter.refresh() in onCreate and binds the two rows and the placeholder avatar
	 * taken from the shared ImageLoader cache.
	 */
	protected void initViews2() {

		firstRow.setOnClickListener(new AccountHeadClickListener(this));

		headImage = (CircularImage) findViewById(R.id.account_head);
		headImage.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));

		secondRow.setOnClickListener(new AccountClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Attach comes before the refresh() call below, so the presenter already holds this
		// activity.
		presenter.attach(this);

		// These four fields are read by returnToCaller and by the base class; returnClass names
		// the screen that returnToCaller opens.
		returnUrl = "act://com.evravik.zhairbus.account.AccountActivity/";
		isBackAct = false;
		returnClass = LoginActivity.class;
		loginAction = "member_login";

		presenter.refresh();

		initViews2();

	}

	/**
	 * A null, empty or literal "null" URL means there is no photo. Otherwise, for example,
	 * "avatar?id=7" becomes "avatar?id=7&width=80", is saved as the HeadPhotoUrl config, and is
	 * then looked up first in the memory cache and then in the file cache. Whatever bitmap is
	 * found, or null, is handed to ImageLoader.init before loadImage starts.
	 */
	private void loadHeadPhoto(String photoUrl) {

		ImageLoader imageLoader = new ImageLoader();

		if (photoUrl == null || "null".equals(photoUrl)
				|| photoUrl.length() <= 0) {
			hasHeadPhoto = false;
			headImage.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
		} else {
			hasHeadPhoto = true;

			// Only adds the width when it is missing, so a URL that has already been sized keeps
			// one width parameter.
			if (photoUrl.indexOf("&width=") < 0) {
				photoUrl = photoUrl + "&width=" + avatarSize;
			}
			UserApp.getInstance().setConfig("HeadPhotoUrl", photoUrl);

			Bitmap bitmap = null;

			FileCache fileCache = MyApp.getApp().dataHelper;

			bitmap = (Bitmap) ImageLoader.cache.get(photoUrl);
			if (bitmap == null) {
				if (fileCache.exists(fileCache.getCacheDir(), photoUrl)) {

					try {
						byte[] data = fileCache.read(fileCache.getCacheDir(), photoUrl);
						bitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						// Putting the decoded file into the memory cache lets the next call skip
						// reading and decoding the file.
						ImageLoader.cache.put(photoUrl, bitmap);
						this.headImage.setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			} else {
				this.headImage.setImageBitmap(bitmap);
			}
			imageLoader.init(getApplicationContext(), new AvatarCallback(this),
					bitmap, fileCache);

			imageLoader.loadImage(photoUrl);
		}
	}

	@Override
	protected void refreshAccount() {
		super.refreshAccount();

		headImage.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));

		nameView.setText("请点击登录");

		((TextView) findViewById(R.id.un_pay_value)).setText("0");
		((TextView) findViewById(R.id.no_use_value)).setText("0");
		((TextView) findViewById(R.id.on_use_value)).setText("0");
		((TextView) findViewById(R.id.refund_value)).setText("0");
	}

	@Override
	protected void applyAccountData(Map accountData) {
		super.applyAccountData(accountData);
		presenter.onDataLoaded();
		loadHeadPhoto((String) (accountData.get("photoUrl")));
	}

	@Override
	protected void markLoginChanged() {
		super.markLoginChanged();
		String mobile = UserApp.getInstance().getMobile();
		// The tag has the form "appName,clientTag,mobile". LoginActivity.onLoginDone builds it the
		// same way.
		String changedName = getResources().getString(R.string.app_name)
				+ "," + MyApp.getApp().clientTag + "," + mobile;
		MyApp.getApp().updateUserTag(null, changedName);
	}

	@Override
	protected void returnToCaller() {
		if (returnUrl != null && returnClass != null) {
			Intent intent = new Intent(this, returnClass);
			intent.putExtra("returnurl", returnUrl);
			intent.putExtra("isBack", "true");
			intent.putExtra("isBackMain", "true");
			intent.putExtra("isFinish", "true");
			startActivity(intent);
		}
	}

	@Override
	protected void startLogin() {

		Context context = UserApp.getInstance().getCurrentContext();
		if (context instanceof MainActivity) {
			((MainActivity) context).switchTab(2);
		} else if (context instanceof LoginActivity) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Shows the unuse badge only while MainActivity exists and its ticketBadge is shown; in every
	 * other case the badge is hidden.
	 */
	private void refreshUnreadBadge() {

		if (MyApp.getApp().getMainActivity() != null) {
			MainActivity mainActivity = (MainActivity) MyApp.getApp().getMainActivity();
			if (mainActivity.ticketBadge.isShown()) {
				findViewById(R.id.unuse_badge).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.unuse_badge).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.unuse_badge).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Read again on each start, so loginEnabled follows logins and logouts that happen while
		// the screen is hidden.
		this.loginEnabled = MyApp.getApp().isLoggedIn();
	}

	@Override
	protected void onResume() {

		presenter.refresh();
		super.onResume();
		
		refreshUnreadBadge();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs again when focus returns, so changes to the main ticket badge show up without a
		// full resume.
		if (hasFocus) {
			refreshUnreadBadge();
		}
	}

}
