/*
 * Serves as the process-wide application object: a static singleton, set in initApp, backs all the
 * static helpers for starting activities, toasts, dialogs and logging. Settings live in the
 * "APP_PARAM" preferences, the user profile in the userInfo map saved to "USER_INFO", and city
 * data plus arbitrary extras in the cityInfo map seeded from "CITY_INFO". onCreate runs initApp,
 * onAppExit sets needInit and closes the service proxy, and onAppResume runs initApp again only
 * when needInit is set. Static callers fail with a RuntimeException until initApp has assigned
 * instance.
 */
package com.evravik.core.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.evravik.common.crypto.ByteEncoder;
import com.evravik.core.cache.ServiceProxy;
import com.evravik.core.net.InitHelper;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.core.utils.ConvertUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserApp extends Application {

	// Lifetimes in milliseconds, indexed like timeUnitNames
	public static final long[] timeSpans = new long[] { 1000L * 0, 1000L * 60,
			1000L * 60 * 5, 1000L * 60 * 30, 1000L * 3600, 1000L * 3600 * 2,
			1000L * 3600 * 12, 1000L * 3600 * 24, 1000L * 3600 * 24 * 7,
			1000L * 3600 * 24 * 30, 1000L * 3600 * 24 * 365, 1000L * 3600 * 24 * 365 * 10 };
	public static final String[] timeUnitNames = new String[] { "IMMEDIA", "MINUTE", "SHORT",
			"HALFHOUR", "HOUR", "TWOHOURS", "HALFDAY", "DAY", "WEEK",
			"MONTH", "YEAR", "DECADE" };

	/**
	 * Set by loadServerConfig from the first line of serverList, then replaced by a stored
	 * "serverAddr" if one exists; getBaseUrl builds URLs from it.
	 */
	protected static String serverAddress = "";
	/**
	 * Newline-separated; loadServerConfig only ever uses the first entry.
	 */
	public static String serverList = "";
	public String serverPort;
	public String secretKey;
	public static String deviceKey = "";

	public static String apnName = "cmnet";
	/**
	 * Assigned in initApp; resolveInstance can also fill it from a context, but every shown caller
	 * passes null.
	 */
	protected static UserApp instance = null;
	public static int connectTimeout = 20000;
	public static int readTimeout = 90000;
	public static boolean debugMode = false;
	public static String logTag = "Android Acmesoft";

	public FileCache dataHelper;
	private SharedPreferences sharedPrefs;
	/**
	 * Set by onAppExit and checked by onAppResume and isNeedInit to decide whether initApp must
	 * run again.
	 */
	protected boolean needInit = false;
	protected boolean started = false;
	protected boolean paused = false;
	public String token = "";
	/**
	 * Its key set is fixed by resetUserInfo; loadUserInfo reads back only keys already present
	 * here, while saveUserInfo writes every key present.
	 */
	protected Map userInfo = new HashMap();
	/**
	 * Holds city data and also serves as the general store behind putExtra, getExtra and
	 * removeExtra.
	 */
	protected Map cityInfo = new HashMap();
	public String cityName;
	public String cityAllName;
	public String cityCode;
	public String cityId;
	public Map pendingParams = new HashMap();
	/**
	 * Created lazily by getServiceProxy and closed and cleared in onAppExit, so the next use
	 * builds a new one.
	 */
	ServiceProxy serviceProxy = null;
	protected Context currentContext = null;

	public int loginType = 0;
	public boolean loggedIn = false;
	public int userLevel = 1;
	public String guestName = "guest";
	public String guestRealname = "游客";
	public String defaultEmail = "";

	public static String currentActivityName = "";

	@Override
	public void onCreate() {
		super.onCreate();
		logDebug("app create");
		initApp();
	}

	@Override
	public void onLowMemory() {
		logDebug("mem low");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		logDebug("app term");
		onAppExit();
		super.onTerminate();
	}

	/**
	 * Any value stored through putExtra is lost on each call because the map is cleared first.
	 * Entries missing from "CITY_INFO" fall back to the built-in defaults.
	 */
	protected void initCityInfo() {
		cityInfo.clear();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"CITY_INFO", MODE_PRIVATE);
		cityInfo.put("CUR_CITYNAME", sharedPreferences.getString("cur_city",
				"珠海"));
		cityInfo.put("CUR_CITYALLNAME", sharedPreferences.getString(
				"cur_city_all", "珠海市"));
		cityInfo.put("CUR_CITYCODE", sharedPreferences.getString("cur_code",
				"0756"));
		cityInfo.put("CUR_SHORTNAME", sharedPreferences.getString(
				"cur_shortname", "粤"));
		cityInfo.put("CUR_PROVICENAME", sharedPreferences.getString(
				"cur_provicename", "广东省"));
		cityInfo.put("CUR_PROVICECODE", sharedPreferences.getString(
				"cur_provicecode", "gd"));
		cityInfo.put("CUR_CITYGEOINFO",
				sharedPreferences.getString("cur_cityGeoInfo",
						"113552724,22255899,12"));
		// These two keys come from the "APP_PARAM" preferences through getPref, not from
		// "CITY_INFO".
		cityInfo.put("CUR_LOCATIONCITY", getPref("CUR_LOCATIONCITY", ""));
		cityInfo.put("CUR_CITYID", sharedPreferences.getString("cur_city_id",
				"A6843AC209694942B3D7C341F5ADB292"));
		// Reset to empty on every init; it is not read from preferences.
		cityInfo.put("LAST_MAPVIEWINFO", "");
		cityInfo.put("DEMO_MODE", getPref("DEMO_MODE", "0"));
		// Needs a string resource named "app_version"; without it getIdentifier returns 0 and
		// getString throws Resources.NotFoundException.
		cityInfo.put("APP_VER", getAppVersion());
		cityInfo.put("PARAM1", sharedPreferences.getString("param1", ""));
		cityInfo.put("PARAM2", sharedPreferences.getString("param2", ""));
		cityInfo.put("PARAM3", sharedPreferences.getString("param3", ""));
	}

	public String getCityName() {
		return getExtraString("CUR_CITYNAME");
	}

	public String getCityCode() {
		return getExtraString("CUR_CITYCODE");
	}

	public String getCityId() {
		return getExtraString("CUR_CITYID");
	}

	public Context getCurrentContext() {
		return currentContext;
	}

	public static String getAppVersion() {
		int resId = getInstance().getResources()
				.getIdentifier("app_version", "string",
						getInstance().getPackageName());
		return getInstance().getResources().getString(resId);
	}

	/**
	 * Throws a RuntimeException when called before initApp has run.
	 */
	public static UserApp getInstance() {
		return resolveInstance(null);
	}

	public static void startActivityWithBack(Activity activity,
			final Class nextActivityClass) {
		if (activity != null && nextActivityClass != null) {
			Intent i = new Intent(activity, nextActivityClass);
			// The flag is passed as the string "true", so receivers must read it with
			// getStringExtra.
			i.putExtra("isBack", "true");
			activity.startActivity(i);
		}
	}

	public static void openActivity(Context context, final Class nextActivityClass) {
		// The context is cast to Activity, so passing any other kind of Context throws
		// ClassCastException.
		startActivityWithBack((Activity) context, nextActivityClass);
	}

	public static void openActivity(Context context, final Class nextActivityClass,
			final boolean finishThis, final Bundle params) {
		startActivity(context, nextActivityClass, finishThis, params);
	}

	public static void openActivity(Context context, final Class nextActivityClass,
			final boolean finishThis, final Bundle extras, final int requestCode) {
		startActivityForResult2(context, nextActivityClass, finishThis, extras, requestCode);
	}

	public static void openActivityWithBundle(Context context, final Class nextActivityClass,
			final boolean finishThis, final Bundle params) {
		startActivityDirect(context, nextActivityClass, finishThis, params);
	}

	public static void startActivity(Context context,
			final Class nextActivityClass, final boolean finishThis,
			final Bundle params) {
		// Plain starts also go through startActivityForResult, using request code 0.
		startActivityForResult2(context, nextActivityClass, finishThis, params,
				0);
	}

	public static void startActivityForResult2(Context context,
			final Class nextActivityClass, final boolean finishThis,
			final Bundle extras, final int requestCode) {
		Intent intent = new Intent(context, nextActivityClass);
		if (extras != null) {
			intent.putExtras(extras);
		}
		((Activity) context).startActivityForResult(intent, requestCode);
		if (finishThis) {
			((Activity) context).finish();
		}
	}

	public static void showShortToast(Context context, String message) {
		showToast(context, message, false);
	}

	public static void showToast(Context context, String message) {
		showShortToast(context, message);
	}

	public static void showToast(String message) {
		showShortMessage(message);
	}

	public static void showMessage(Context context, String message) {
		showShortToast(context, message);
	}

	public static void showMessage(String message) {
		showShortMessage(message);
	}

	public static void showAlert(Context context, String title, String message) {
		// Runs through getInstance, so it also depends on the singleton being set.
		AlertDialog.Builder dialog = getAlertBuilder(context);
		// A null or empty title leaves the dialog without a title rather than showing a blank one.
		if (title != null && title.length() > 0) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setPositiveButton("确定", new AlertConfirmListener());
		dialog.show();
	}

	public static void showToast(Context context, String message,
			boolean longShow) {
		// A null context falls back to the application; if no instance exists yet, resolveInstance
		// throws instead of skipping the toast.
		context = (context != null) ? context : resolveInstance(null);
		if (context != null) {
			Toast.makeText(context, message,
					longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isCancelled(Object error) {
		// A null error counts as a cancel as well, e.g. isCancelled(null) returns true.
		return error == null || error instanceof CtRuntimeCancelException
				|| error instanceof InterruptedException;
	}

	public static AlertDialog.Builder getAlertBuilder(Context context) {
		return getInstance().newAlertBuilder(context);
	}

	public static AlertDialog.Builder createDialogBuilder(Context context) {
		return getAlertBuilder(context);
	}

	public static void startActivityDirect(Context context,
			final Class nextActivityClass, final boolean finishThis,
			final Bundle params) {
		Intent i = new Intent(context, nextActivityClass);
		if (params != null) {
			i.putExtras(params);
		}
		// Unlike startActivityForResult2, this calls startActivity on the Context itself; the
		// Activity cast is needed only when finishThis is true.
		context.startActivity(i);
		if (finishThis) {
			((Activity) context).finish();
		}
	}

	public static void showLongToast(Context context, String message) {
		showToast(context, message, true);
	}

	public static ProgressDialog getProgressDialog(Context context) {
		return getInstance().newProgressDialog(context);
	}

	private static UserApp resolveInstance(Context context) {
		if (context != null && instance == null) {
			instance = (UserApp) context.getApplicationContext();
		}
		if (instance == null)
			throw new RuntimeException("cur app context未初始化");
		return instance;
	}

	public static void logError(String msg) {
		if (debugMode) {
			Log.e(logTag, msg);
		}
	}

	public static void logDebug(String msg) {
		if (debugMode) {
			Log.d(logTag, msg);
		}
	}

	public static void setServerAddress(String addr) {
		// Saving it lets the next loadServerConfig pick it up ahead of serverList.
		UserApp.serverAddress = addr;
		getInstance().setPref("serverAddr", UserApp.serverAddress);
	}

	public static void showShortMessage(String message) {
		showToast(null, message, false);
	}

	public static void showLongMessage(String message) {
		showToast(null, message, true);
	}

	public static boolean isNeedInit() {
		// Reports true while no instance exists, so callers treat a fresh process as needing init.
		return instance == null ? true : instance.needInit;
	}

	public static String getServerAddress() {
		return serverAddress;
	}

	public void onAppResume() {
		logDebug("app on start...");
		if (needInit) {
			initApp();
		}
		// started is cleared so the next attachContext logs the start again.
		needInit = false;
		started = false;
	}

	public void onActivityStop(Activity activity) {
	}

	public void onAppExit() {
		logDebug("app exit..");
		needInit = true;
		HttpHelper.cancelAll();
		if (serviceProxy != null) {
			serviceProxy.close();
			serviceProxy = null;
		}
		// Clearing the cached handle makes getPref and setPref reopen "APP_PARAM" on next use.
		sharedPrefs = null;
	}

	public void initApp() {
		logDebug("app init...");
		// instance must be set first: loadServerConfig calls getInstance, and initCityInfo reaches
		// it through getAppVersion.
		instance = this;
		token = "";
		pendingParams = new HashMap();
		InitHelper.init();
		loadApn();
		sharedPrefs = null;
		loadServerConfig();
		// resetUserInfo must come before loadUserInfo, because loading only restores keys that the
		// reset has placed in userInfo.
		resetUserInfo();
		loadUserInfo();
		initCityInfo();
	}

	// The hashed device id is computed once and kept in the preferences
	public String getDeviceId2() {
		// A stored id is reused as is; only a missing or empty one triggers a lookup.
		String deviceId = getPref("DEVICEID", null);
		if (deviceId == null || deviceId.length() <= 0) {
			try {
				deviceId = ((TelephonyManager) getSystemService("phone"))
						.getDeviceId();
				if (deviceId != null && deviceId.length() > 0) {
					// The raw id is wrapped in a fixed prefix and suffix before encoding, so the
					// stored value never equals the raw device id.
					deviceId = ByteEncoder.encode(("adce_" + deviceId + "_huzgd")
							.getBytes());
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// If the lookup failed or returned nothing, that empty result is stored, and because
			// the check above runs on every call the next call tries again.
			setPref("DEVICEID", deviceId);
		}
		return deviceId;
	}

	public Object callService(String beanName, Map params) {
		return getServiceProxy().call(beanName, params);
	}

	protected void loadServerConfig() {
		// split on an empty list yields one empty string, so the length check always passes and
		// serverAddress becomes "" before any stored override.
		String[] servers = UserApp.serverList.split("\n");
		if (servers.length > 0) {
			UserApp.serverAddress = servers[0];
		}
		String addr = getInstance().getPref("serverAddr", "");
		if (addr != null && addr.length() > 0) {
			UserApp.serverAddress = addr;
		}
		// An empty stored key leaves secretKey at whatever value it already had.
		String key = getInstance().getPref("accountSecretKey", "");
		if (key != null && key.length() > 0) {
			this.secretKey = key;
		}
	}

	/**
	 * Opens "APP_PARAM" lazily and caches the handle until onAppExit or initApp clears it.
	 */
	public String getPref(String key, String defValue) {
		if (sharedPrefs == null) {
			sharedPrefs = getSharedPreferences("APP_PARAM", MODE_PRIVATE);
		}
		return sharedPrefs.getString(key, defValue);
	}

	public String getConfig(String key, String defValue) {
		return getPref(key, defValue);
	}

	public String getSetting(String key, String defValue) {
		return getPref(key, defValue);
	}

	public void setCurrentActivity(Activity activity) {
		// Stored in a static field, so it keeps the last activity's class name across instances.
		if (activity != null)
			currentActivityName = activity.getClass().getName();
	}

	public void attachContext(Context context) {
		if (!started) {
			logDebug("app started...");
			started = true;
		}
		currentContext = context;
	}

	public ProgressDialog newProgressDialog(Context context) {
		return new ProgressDialog(context);
	}

	public AlertDialog.Builder newAlertBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}

	public String getBaseUrl() {
		return "http://" + serverAddress + "/";
	}

	public ServiceProxy getServiceProxy() {
		if (serviceProxy == null) {
			serviceProxy = new ServiceProxy(this);
		}
		return serviceProxy;
	}

	public void setPref(String name, String value) {
		if (sharedPrefs == null) {
			sharedPrefs = getSharedPreferences("APP_PARAM", MODE_PRIVATE);
		}
		// commit writes synchronously, so the value is on disk before this returns.
		sharedPrefs.edit().putString(name, value).commit();
	}

	public void setConfig(String name, String value) {
		setPref(name, value);
	}

	public void saveConfig(String name, String value) {
		setPref(name, value);
	}

	public String getUserInfo(String name) {
		return ConvertUtils.toText(userInfo.get(name));
	}

	public void resetUserInfo() {
		userInfo.clear();
		userInfo.put("userid", "");
		userInfo.put("mobile", guestName);
		userInfo.put("realname", guestRealname);
		userInfo.put("PHONENUM", "");
		userInfo.put("PASSWORD", "");
		userInfo.put("SAVEPWD", "0");
		userInfo.put("status", "0");
		userInfo.put("ROLENAMES", "");
		// ORGID and DEPTID start as Integer 1; after saving and loading they come back as strings,
		// because values are stored as text.
		userInfo.put("ORGID", 1);
		userInfo.put("DEPTID", 1);
		userInfo.put("ORGNAME", "");
		userInfo.put("DEPTNAME", "");
		userInfo.put("DEPTFULLNAME", "");
		userInfo.put("integral", "");
		userInfo.put("sex", "");
		userInfo.put("email", defaultEmail);
	}

	public String getExtraString(String name) {
		return ConvertUtils.toText(cityInfo.get(name));
	}

	public void loadUserInfo() {
		SharedPreferences sharedPrefs = getSharedPreferences("USER_INFO",
				MODE_PRIVATE);
		String mobile = sharedPrefs.getString("mobile", null);
		// With no saved mobile number the guest values from resetUserInfo stay in place.
		if (mobile == null || mobile.length() == 0) {
			return;
		}
		Map saved = new HashMap();
		for (Iterator iterator = userInfo.keySet().iterator(); iterator
				.hasNext();) {
			String name = (String) iterator.next();
			saved.put(name, sharedPrefs.getString(name, ""));
		}
		// Saved values are applied only when both SAVEPWD and status were stored as "1"; a saved
		// status of "0" leaves the user as a guest.
		if ("1".equals(saved.get("SAVEPWD")) && "1".equals(saved.get("status"))) {
			userInfo.putAll(saved);
		}
	}

	public Object getExtra(String name) {
		return cityInfo.get(name);
	}

	public void saveUserInfo() {
		SharedPreferences.Editor edit = getSharedPreferences("USER_INFO",
				MODE_PRIVATE).edit();
		for (Iterator iterator = userInfo.keySet().iterator(); iterator
				.hasNext();) {
			String name = (String) iterator.next();
			String val = ConvertUtils.toText(userInfo.get(name));
			// A null text value is written as "" so every key keeps a string entry.
			if (val == null) {
				val = "";
			}
			edit.putString(name, val);
		}

		edit.commit();
	}

	public void removeExtra(String name) {
		cityInfo.remove(name);
	}

	public void setMobile(String mobile) {
		userInfo.put("mobile", mobile);
	}

	public void setRealname(String realname) {
		userInfo.put("realname", realname);
	}

	public void setEmail(String email) {
		userInfo.put("email", email);
	}

	public void setIntegral(String integral) {
		userInfo.put("integral", integral);
	}

	/**
	 * isLoggedIn checks this same "status" key for "1".
	 */
	public void setStatus(boolean status) {
		if (status) {
			userInfo.put("status", "1");
		} else {
			userInfo.put("status", "0");
		}
	}

	public void putExtra(String name, Object obj) {
		cityInfo.put(name, obj);
	}

	public void putAttribute(String name, Object obj) {
		putExtra(name, obj);
	}

	public boolean isLoggedIn() {
		return "1".equals(userInfo.get("status"));
	}

	public String getMobile() {
		return getUserInfo("mobile");
	}

	public String getRealname() {
		return getUserInfo("realname");
	}

	public String getUserName() {
		return getRealname();
	}

	public String getIntegral() {
		return getUserInfo("integral");
	}

	public String getEmail() {
		return getUserInfo("email");
	}

	public String getPhoneNum() {
		String phoneNum = getUserInfo("PHONENUM");
		// Maps a null result to "" so callers always get a string.
		return phoneNum == null ? "" : phoneNum;
	}

	public String getMemberId() {
		return ConvertUtils.toText(getUserInfo("userid"));
	}

	public Map getUserInfoMap() {
		// Returns the live map, so changes made by callers are what saveUserInfo will write.
		return userInfo;
	}

	public void loadApn() {
		try {
			// Any failure leaves apnName empty instead of keeping the "cmnet" default.
			apnName = CommonUtils.getNetworkType(this);
		} catch (Throwable e) {
			apnName = "";
		}
	}

	public boolean hasFeature(String name) {
		// Both lookups go through getServiceProxy, which creates the proxy if onAppExit has closed
		// it.
		return getServiceProxy().contains(name);
	}

	public Object getService(String name) {
		return getServiceProxy().get(name);
	}

	public void reportError(String error) {
	}
}
