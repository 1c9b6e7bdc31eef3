/*
 * Application object extending UserApp. On start it reads its settings from string resources and
 * manifest metadata, sets the shared debug flag, and initializes the Baidu map manager, the crash
 * handler, JPush with two notification styles, and WeChat sharing. It keeps its own static
 * instance in instance2 for getInstance2, records Umeng analytics in its activity-stop and
 * current-activity overrides, and offers many UserApp calls under alternate names. Push alias and
 * tags go through setPushTagsAndAlias, location goes through a Baidu LocationClient held here, and
 * login prompts go through one shared dialog.
 */
package com.evravik.zhairbus.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.evravik.autotraffic.common.helpers.ActivityViewHelper;
import com.evravik.core.debug.TraceLogger;
import com.evravik.core.exception.CrashHandler;
import com.evravik.core.ui.WeChatShare;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.FileCache;
import com.evravik.zhairbus.R;
import com.huz.alert.StyledAlertBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MyApp extends UserApp {

	public static boolean debugEnabledDefault = true;
	public static boolean appExiting = true; // 应用程序是否正在退出
	/**
	 * Set in onCreate; getInstance2 throws while it is still null.
	 */
	static MyApp instance2; // app实例
	
	public String baiduApiKey; // 百度API Key
	public String umengAppKey;
	public String umengChannel;
	public WeChatShare weChatShare; //微信分享
	public BMapManager mapManager; // 百度地图管理类
	protected LocationClient locationClient; // 百度定位客户端
	protected BDLocation lastLocation; // 上一次位置信息
	public String pushTags = ""; // JPush Tags
	public String versionName = "";
	public boolean pushEnabled = true;
	private String debugTitle = "";
	private String releaseTitle = "";
	private String defaultTitle;
	/**
	 * Raw maps keyed by name; GuideActivity registers itself here under "GuideActivity".
	 */
	public Map activityMap = new HashMap(); // 应用程序中打开的activity
	public Map serviceMap = new HashMap();
	/**
	 * Set to 1 whenever setPushTagsAndAlias issues a JPush request.
	 */
	int pushRetryCount = 0; // JPush 标记，避免重复设置
	public String pushAlias; // JPush 别名
	public String clientTag = "android"; // JPush 标签中的客户端类型
	public String appName; // 应用名称
	public String downloadUrl; // 客户端下载地址
	public boolean mapPermissionOk = true; // 百度地图授权是否通过

	@Override
	@SuppressLint("NewApi")
	public void onCreate(){
		super.onCreate();
		
		ApplicationInfo appInfo=null;
		try {
			// A failed lookup leaves appInfo null, and baiduApiKey then stays unset.
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
    	// Assigned before initBaiduMap, whose failure toast reads instance2.
    	instance2=this;
    	dataHelper=new FileCache(getFilesDir() + "/image");
    	cityCode=getResources().getString(R.string.citycode);
		cityName=getResources().getString(R.string.cityname);
		cityAllName=getResources().getString(R.string.allcityname);
		cityId=getResources().getString(R.string.cityId);
    	
    	// The debug flag comes from isDebugEnabled, which stores the resource default on first
    	// run.
    	debugMode=isDebugEnabled();

		
    	debugTitle=getResources().getString(R.string.appDebug);
		releaseTitle=getResources().getString(R.string.appRelease);
		defaultTitle=getResources().getString(R.string.appEnvironment);

		if(appInfo!=null){
		baiduApiKey=appInfo.metaData.getString("com.baidu.lbsapi.API_KEY"); // 百度API Key

		}

		umengChannel=getResources().getString(R.string.umeng_channel);
		versionName=getResources().getString(R.string.app_version);
		umengAppKey = getResources().getString(R.string.umeng_appid);
		appName = getResources().getString(R.string.app_name);
		downloadUrl = getResources().getString(R.string.app_url);

		loginType=R.drawable.ic_launcher;

		ActivityViewHelper.setFlag(debugMode);

		// 10*60*1000 ms is a session timeout of 600,000 ms, ten minutes.
		ActivityViewHelper.setSessionTimeout(10*60*1000);
	
		// Needs baiduApiKey, read above; without metadata the manager is initialized with a null
		// key.
		initBaiduMap(this);
		// 设置异常捕获句柄
		CrashHandler.getInstance().init(getApplicationContext());
		
		initJPush(); // 初始化JPush消息推送
		
		// The shared page is the download link read above; the app id is WeChat's own.
		weChatShare=new WeChatShare(this,downloadUrl,getResources().getString(R.string.weixin_app_id)); //初始化微信分享组件
		weChatShare.registerWeChat(true);
	}

	/*
	 * 初始化百度地图管理类
	 */
	public void initBaiduMap(Context context) {

		// An existing manager is reused, so repeated calls only re-run init; onTerminate clears it
		// so that the next call builds a new one.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}
		// A false result from init shows a long toast but leaves mapManager in place.
		if (!mapManager.init(baiduApiKey, new BaiduMapListener())) {
			Toast.makeText(instance2.getApplicationContext(), "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	public void setLocationClient(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

	public BDLocation getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(BDLocation lastLocation) {
		this.lastLocation = lastLocation;
	}

	public BDLocation getLocation() {
		return getLastLocation();
	}

	public void setLocation(BDLocation location) {
		setLastLocation(location);
	}

	public void setLocationEnabled(boolean enabled) {
		setGpsEnabled(enabled);
	}

	public void saveWifiAccount(String bssid, String password) {
		setPref(bssid, password);
	}

	/**
	 * 初始化JPush推送
	 */

	private void initJPush() {
		// JPush logging follows UserApp.debugMode, which onCreate sets before this runs.
		JPushInterface.setDebugMode(UserApp.debugMode); // 设置开启日志
		JPushInterface.init(getApplicationContext()); // 初始化 JPush
		initPushBuilders(); // 初始化推送通知样式
	}

	private void initPushBuilders() {

		// 默认通知栏样式
		BasicPushNotificationBuilder builder1 = new BasicPushNotificationBuilder(this);
		builder1.statusBarDrawable = R.drawable.ic_launcher;
		builder1.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为自动消失
		builder1.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为铃声
		// Ids 1 and 2 are the keys under which these styles are registered with JPush; builder 1
		// cancels itself when tapped and plays the default sound.
		JPushInterface.setPushNotificationBuilder(1, builder1);

		// 自定义通知栏样式
		CustomPushNotificationBuilder builder2 = new CustomPushNotificationBuilder(this, R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
		builder2.layoutIconDrawable = R.drawable.ic_launcher;
		builder2.developerArg0 = "developerArg2";
		JPushInterface.setPushNotificationBuilder(2, builder2);
	}



	@Override
	public void reportError(String errorCode) {
		// Errors are sent to Umeng first, then handled by UserApp.
		MobclickAgent.reportError(this, errorCode);

		super.reportError(errorCode);
	}

	@Override
	public void onTerminate() {
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onTerminate();
	}

	public static MyApp getInstance2() {
		// Passing null means no instance is looked up here, so this throws a RuntimeException if
		// called before onCreate.
		return resolveInstance2(null);
	}

	public static MyApp getInstance() {
		return (MyApp) UserApp.getInstance();
	}

	public static MyApp getApp() {
		return getInstance();
	}

	public static SharedPreferences getConfig() {
		return getInstance().getSharedPreferences("APP_PARAM", MODE_PRIVATE);
	}

	/**
	 * Sends the user to the home screen without finishing the activity.
	 */
	public static void exitApp(MainActivity activity) {
		activity.exitOrGoHome(false);
	}

	public Context getMainActivity() {
		return getCurrentContext();
	}

	/**
	 * Starts the home screen as a new task; the context is used only to launch the intent.
	 */
	public static void resolveInstance(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);
	}


	public boolean isDebugEnabled() {
		// Boolean.valueOf is true only for "true", ignoring case. On first run the resource value
		// is stored as the preference, and afterwards the stored preference wins: e.g. resource
		// "true" with stored "false" gives false.
		boolean isDebugEnabled=Boolean.valueOf(getResources().getString(R.string.app_debug_enabled));
		if(UserApp.getInstance().getPref("IS_DEBUG_ENABLED",null)==null){
			UserApp.getInstance().setPref("IS_DEBUG_ENABLED", String.valueOf(isDebugEnabled));
		} else {
			isDebugEnabled = Boolean.valueOf(UserApp.getInstance().getPref("IS_DEBUG_ENABLED", "false"));
		}

		return isDebugEnabled;
	}

	private static MyApp resolveInstance2(Context context) {
		// The context fills instance2 only while it is unset; an instance that is already set is
		// returned as it is.
		if ((context != null) && (instance2 == null)) {
			instance2 = (MyApp) context.getApplicationContext();
		}

		if (instance2 == null) {
			throw new RuntimeException("cur app context未初始化");
		} else {
			return instance2;
		}
	}
	
	public static void logDebug2(String message) {
		// Messages are dropped unless debugMode is set; log, printLog and showInfo all end here.
		if (debugMode) {
			TraceLogger.log(logTag, message,getInstance2().cityName);
		}
	}

	public static void log(String message) {
		logDebug2(message);
	}

	public static void printLog(String message) {
		logDebug2(message);
	}

	public static void showInfo(String message) {
		logDebug2(message);
	}

	public static void showTip(String message) {
		showShortMessage(message);
	}

	public static void showTip(Context context, String message) {
		showShortToast(context, message);
	}

	
	
	@Override
    public AlertDialog.Builder newAlertBuilder(Context context) {
    	return new StyledAlertBuilder(context);
    }
	

	/**
	 * 设置JPush别名和标签
	 */

	@SuppressWarnings("unchecked")
	public void setPushTagsAndAlias(String alias, String tags) {
		Set _tags = null;
		pushTags = getPref("jpush_tags", "");
		// Tags are compared with the stored "jpush_tags" preference; unchanged tags leave _tags
		// null, so only the alias is sent.
		if (!pushTags.equals(tags)) { // 记录并比较是否有变化
			pushTags = tags;
			// LinkedHashSet keeps first-seen order and drops repeats, e.g. "bus,vip,bus" becomes
			// bus, vip.
			_tags = new LinkedHashSet(); // 重组tags
			String[] _t = tags.split(",");
			for (String tag : _t) {
				_tags.add(tag);
			}
		}

		// Nothing is sent when the alias is null and the tags are unchanged.
		if ((alias != null) || (_tags != null)) { // 设置alias和tags
			JPushTagAliasCallback aliasCallback = new JPushTagAliasCallback(this);
			pushRetryCount = 1; // 设置中
			JPushInterface.setAliasAndTags(getApplicationContext(), alias, _tags, aliasCallback);
		}
	}

	public void setAliasAndTags(String alias, String tags) {
		setPushTagsAndAlias(alias, tags);
	}

	public void updateUserTag(String alias, String tags) {
		setPushTagsAndAlias(alias, tags);
	}
	public void setGpsEnabled(boolean isOpenGps) { // 设置GPS是否打开
		LocationClient lClient = getLocationClient();
		if (lClient != null) {
			LocationClientOption option = lClient.getLocOption();
			// The client is restarted only when the GPS setting changes: it is stopped before the
			// new option is applied and started again after.
			if (option.isOpenGps() != isOpenGps) {
				lClient.stop();
				option.setOpenGps(isOpenGps);
				lClient.setLocOption(option);
				lClient.start();
			}
		}
	}
	
	@Override
	public void onActivityStop(Activity context) { // 活动隐藏
		MobclickAgent.onPause(context);
		super.onActivityStop(context);
	}
	@Override
	public void setCurrentActivity(Activity currentActivity) {
		MobclickAgent.onResume(currentActivity);
		//统计点击量
				MobclickAgent.onEvent(currentActivity, "ViewAct", currentActivity.getClass().getName(), 1);
		super.setCurrentActivity(currentActivity);
	}
	
	@Override
	public void attachContext(Context context){
	super.attachContext(context);


	}
	
	@Override
	protected void loadServerConfig() {

		// Recomputes debugMode from the preference, then picks serverList from the debug or
		// release string and deviceKey from the environment string before the superclass call.
		debugMode=isDebugEnabled();
		debugTitle=getResources().getString(R.string.appDebug);
		releaseTitle=getResources().getString(R.string.appRelease);
		defaultTitle=getResources().getString(R.string.appEnvironment);

		if(debugMode){
			serverList=debugTitle;

		}else{serverList=releaseTitle;}
		deviceKey=defaultTitle;
		super.loadServerConfig();
	}

	/*
	 * 提示用户需要登录
	 */
	public void showLoginRequired(Context mContext) {
		AlertDialog.Builder dialog;

		dialog = UserApp.createDialogBuilder(mContext);
			
		dialog.setTitle("温馨提示");

		dialog.setMessage("很抱歉！该操作需要用户登录后才能执行！您可能还没有登录或登录已经超时，请您重新登录！");
		// Only the confirm button has a listener, which gets both this app and the calling
		// context; "取消" just closes the dialog.
		dialog.setPositiveButton("确定", new LoginDialogListener(this, mContext));

		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	public void showLogin(Context context) {
		showLoginRequired(context);
	}

	public void requestLogin(Context context) {
		showLoginRequired(context);
	}
}
