/*
 * Splash screen run at launch. Creation sets the JPush alias and tags. Each resume fetches the
 * service address, attempts an automatic login, checks the app version and syncs cached data. On
 * first window focus it either shows the advert and schedules WelcomeTimerTask, or, when the guide
 * for this app name has not been seen, posts VersionGuideCheck; cancelSplash stops the pending
 * timer.
 */
package com.evravik.zhairbus.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.version.AppVersionChecker;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.autotraffic.common.helpers.ImageLoader;
import com.evravik.zhairbus.R;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Makes the focus branch run only once per activity instance.
	 */
	private boolean firstFocus = true;
	String appName;

	/**
	 * Reuses a recent session when one exists; otherwise it logs in with the saved credentials.
	 */
	private void autoLogin() {
		// lastLoginTime is read as milliseconds for Date. The default "0" means no stored login,
		// which skips session reuse.
		long j = Long.parseLong(UserApp.getInstance().getPref("lastLoginTime", "0"));
		Date date = new Date();

		long duration = ConvertUtils.secondsBetween(new Date(j), date);

		// 1800 / 1.5 is 1200.0, so a login 600 seconds ago reuses its session and one 1500 seconds
		// ago does not.
		if (j > 0 && duration <= 1800 / 1.5) {
			String previousSessionId = UserApp.getInstance().getPref("lastLoginSessionId", (String) null);
			if (previousSessionId != null) {
				// While this extra still reads "1", later calls skip the credential login below.
				UserApp.getInstance().putExtra("lastLoginStatMayChanged", (Object) "1");
				// The stored session id is sent as the Cookie header and kept as the token, so no
				// login request is made.
				UserApp.getInstance().pendingParams.put("Cookie",previousSessionId);
				UserApp.getInstance().token = previousSessionId;
				return;
			}
		}

		String lastUserName = UserApp.getInstance().getPref("lastUserName", "");
		String pwd = UserApp.getInstance().getUserInfo("PASSWORD");
		String isSavePwd = UserApp.getInstance().getUserInfo("SAVEPWD");
		String isLoginStatMayChanged = UserApp.getInstance().getExtraString("lastLoginStatMayChanged");
		// A credential login needs a non-empty last user name and password, SAVEPWD equal to "1",
		// and no session-reuse marker.
		if (lastUserName != null && !lastUserName.equals("") && pwd != null && !pwd.equals("") && "1".equals(isSavePwd) && !"1".equals(isLoginStatMayChanged)) {

			LoginStatCallback loginCallback = new LoginStatCallback(this, this, false);
			RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "member_login", UserApp.getInstance().cityCode,
					UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
			params.put("mobile", lastUserName);
			params.put("password", pwd);
			ApiRequest.send(params, loginCallback);
		}
	}

	/**
	 * Looks in the in-memory ImageLoader cache first, then in the file cache, and only then
	 * downloads. For a download, WelcomeImageCallback sets the image when it arrives.
	 */
	final void loadImage(ImageView imageView, String imageUrl) {
		ImageLoader imageUtils = new ImageLoader();
		FileCache fileCache = MyApp.getApp().dataHelper;

		Bitmap bitmap = (Bitmap) ImageLoader.cache.get(imageUrl);
		if (bitmap == null) {
			if (!fileCache.exists2(fileCache.getBaseDir(), imageUrl)) {
				imageUtils.init(this, new WelcomeImageCallback(this, imageView), null, fileCache);
				imageUtils.loadImage(imageUrl);
			} else {
				try {
					byte[] bytes = fileCache.load(fileCache.getBaseDir(), imageUrl);
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					// A bitmap read from disk is added to the memory cache so later calls skip
					// decoding it.
					ImageLoader.cache.put(imageUrl, bitmap);
					imageView.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}


	//从服务器获取新的服务器地址
	private void checkUpdate() {
		// ServiceAddrCallback receives the outcome of the address fetch.
		final ServerAddressFetcher العنوانFetcher = new ServerAddressFetcher();
		العنوانFetcher.setListener(this, new ServiceAddrCallback(this));
		العنوانFetcher.fetch();
	}

	private final int splashDelay = 1000;
	private Timer splashTimer = null;
	private TimerTask splashTask;
	boolean splashActive = true;

	//取消开屏动画
	final void cancelSplash() {
		splashActive = false;
		if (splashTimer != null) {
			splashTimer.cancel();
			splashTimer = null;
		}
		if (splashTask != null) {
			splashTask = null;
		}
	}

	private void loadAdvert() {
		findViewById(R.id.advert_layout).setVisibility(View.VISIBLE);
		// Asks GuangGaoService for the advert, passing the user's phone and a device fingerprint;
		// AdCallback handles the reply.
		AdCallback callback = new AdCallback(this, this, false);
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "GuangGaoService",
				UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
		params.put("phone", UserApp.getInstance().getMobile());
		params.put("device_id", CommonUtils.getDeviceFingerprint(this));
		ApiRequest.send(params, callback);
	}

	@Override
	public void onCreate(Bundle bundle) {
		UserApp.getInstance().onAppResume();
		super.onCreate(bundle);
		setContentView(R.layout.activity_welcome);
		isBackAct = false;
		appName = getResources().getString(R.string.app_name);

		//jpush tag的初始值
		String tags = MyApp.getApp().getPref("jpush_tags", "");
		// When no tags are saved, the default is the city code from resources and the app's
		// cityCode, joined by a comma.
		if(tags.length() == 0) {
			tags = getResources().getString(R.string.app_cityCode)+","+MyApp.getApp().cityCode;
		}
		MyApp.getApp().setAliasAndTags(MyApp.getApp().pushAlias, tags);

	}



	@Override
	protected void onResume() {
		super.onResume();
		//这里需要检查更新，检查更新我的地址是在服务器的一个网页上面
		checkUpdate();
		// This runs right after the address fetch has started, not after it finishes, so the login
		// uses whatever base URL is current at this point.
		autoLogin();
		AppVersionChecker.getInstance().startCheck(UserApp.getInstance(), UserApp.getAppVersion(), false, true);
		com.evravik.core.cache.CacheSyncService.getInstance().syncCache();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the first gain of focus continues; later focus changes return at once.
		if (!hasFocus || !firstFocus) {
			return;
		}
		firstFocus = false;

		// A versionGuide equal to appName means the guide was already closed for this app name, so
		// the advert path is taken.
		if (MyApp.getApp().getPref("versionGuide", "") != null && MyApp.getApp().getPref("versionGuide", "").equals(appName)) {
			loadAdvert();

			splashTask = new WelcomeTimerTask(this);
			splashTimer = new Timer();
			// The string parses to 10000, so WelcomeTimerTask runs after 10 seconds unless
			// cancelSplash cancels the timer first.
			splashTimer.schedule(splashTask, Integer.parseInt("00010000"));
		} else {
			// Otherwise, VersionGuideCheck runs one second later on a Handler for the current
			// thread.
			new Handler().postDelayed(new VersionGuideCheck(this), 1000L);
		}
	}
}
