/*
 * Runs the Wi-Fi finder for a FindActivity. attachActivity must be called first, because every
 * other method reads that activity's views or the Wi-Fi helper it creates. refreshWifiList scans,
 * marks the connected network, puts filter matches first and the connected network next, and once
 * connected it stops scanning and lets updateLayoutForPage choose between the web page at
 * yunmeiUrl and the Wi-Fi list. Scanning, the auth check and the hotspot refresh each keep a Timer
 * and TimerTask pair: a start method creates them and the matching stop method cancels and clears
 * them.
 */
package com.evravik.autotraffic.find;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.zhairbus.main.MyApp;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FindManager {
	FindActivity activity;
	private ScanResult currentScan;
	public android.app.Dialog dialog;
	Handler uiHandler = new FindHandler(this);
	private RecognizerDialog speechDialog;
	/**
	 * Holds maps keyed name, bssid, lockStatus and connectStatus. It is cleared and rebuilt on
	 * each refresh and ends up holding only the entries not moved to the sorted list.
	 */
	List wifiItems = new ArrayList();
	public Timer authCheckTimer = null;
	public final int refreshCode = 10;
	public final int authCheckCode = 20;
	public final int hotspotPollCode = 30;
	public final int hotspotTimeoutCode = 40;

	/**
	 * Substrings matched against SSIDs with indexOf. Any SSID that contains one of them counts as
	 * a match for both sorting and page selection.
	 */
	public String[] ssidFilters = { "XXXXX" };
	public String yunmeiUrl = "";
	public Timer hotspotTimer;
	public Timer scanTimer;
	public TimerTask authCheckTask;
	public TimerTask hotspotTask;
	public TimerTask scanTask;
	private List scanResults;
	String authUrl, authUser, authPassword;
	int retryCount = 0;
	int tickCount;
	WifiListAdapter wifiListAdapter;
	WifiManagerHelper wifiHelper;

	/**
	 * Shows the portal web page with its floating panel when the SSID contains a filter (loading
	 * it when it wasn't shown yet), otherwise the Wi-Fi list.
	 */
	final void updateLayoutForPage(String ssid) {
		// Read before the visibilities change, so the page loads only when the web container was
		// not already showing; repeated calls for a matching SSID do not reload it.
		boolean isYunmai = this.activity.webContainer
				.getVisibility() == View.VISIBLE;
		boolean isWifi = false;
		// One matching filter is enough, hence the break. ssid must not be null.
		for (int i = 0; i < this.ssidFilters.length; i++) {
			if (ssid.indexOf(this.ssidFilters[i]) > -1) {
				isWifi = true;
				break;
			}

		}

		if (!isWifi) {

			this.activity.webContainer.setVisibility(View.GONE);
			this.activity.wifiContainer.setVisibility(View.VISIBLE);
			this.activity.hotspotContainer.setVisibility(View.VISIBLE);
			this.activity.overlayFrame.setVisibility(View.GONE);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.activity.wifiList
					.getLayoutParams();
			// LayoutParams margins are in pixels, so this 0 and the 70 below are raw pixel values.
			lp.bottomMargin = 0;
			this.activity.wifiList.setLayoutParams(lp);
		} else {
			if (!isYunmai) {
				loadPage(this.yunmeiUrl);
			}
			this.activity.webContainer.setVisibility(View.VISIBLE);
			this.activity.wifiContainer.setVisibility(View.GONE);
			this.activity.hotspotContainer.setVisibility(View.GONE);
			this.activity.overlayFrame.setVisibility(View.VISIBLE);

			new com.evravik.core.ui.OverlayHelper().setup(this.activity,
					this.activity.floatingIcon, this.activity.overlayPanel);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.activity.wifiList
					.getLayoutParams();
			lp.bottomMargin = 70;
			this.activity.wifiList.setLayoutParams(lp);
		}

	}

	private void bindClickListeners() {
		this.activity.voiceButton
				.setOnClickListener(new ClearInputClickListener(this));

		this.activity.emptyHint.setOnClickListener(new RefreshClickListener(
				this));

		this.activity.searchButton
				.setOnClickListener(new FindSearchClickListener(this));

		this.activity.floatingIcon
				.setOnClickListener(new HideBannerClickListener(this));
	}

	public void enableWifiIfNeeded() {
		// Acts only when the helper's state reads disabled and the platform manager also reports
		// Wi-Fi off. It then turns Wi-Fi on, shows a tip and starts the 3-second scan timer.
		if ((this.wifiHelper.getWifiState() == WifiManager.WIFI_STATE_DISABLED)
				&& (!this.wifiHelper.wifiManager.isWifiEnabled())) {
			this.wifiHelper.wifiManager.setWifiEnabled(true);
			MyApp.showTip(this.activity, "正在启动Wifi！请耐心等候！");
			startScanning();
		}
	}

	public void attachActivity(FindActivity activity) {
		this.activity = activity;
		wifiHelper = new WifiManagerHelper(this.activity);
		// The configured yunmeiAddr value wins; the string resource is used when the config has
		// none.
		yunmeiUrl = MyApp.getConfig().getString("yunmeiAddr",
				activity.getResources().getString(2131296376));
		bindClickListeners();
		String speechParams = "appid=" + activity.getString(2131296383);
		speechDialog = new RecognizerDialog(activity, speechParams);
		// Results from the dialog go to FindActivity.onResults, which appends them to the search
		// input.
		speechDialog.setListener(this.activity);
	}

	/**
	 * Each call loads the URL and installs new back and forward listeners and web clients,
	 * replacing any set by an earlier call.
	 */
	public void loadPage(String url) {
		this.activity.webView.loadUrl(url);
		this.activity.webView.setFocusable(true);
		this.activity.webView.requestFocus();

		WebSettings settings = this.activity.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setAllowFileAccess(true);
		settings.setPluginsEnabled(true);

		this.activity.leftButton
				.setOnClickListener(new WebBackClickListener(this));

		this.activity.rightButton
				.setOnClickListener(new ForwardClickListener(this));

		WebViewClient webViewClient = new FindWebViewClient(this);
		this.activity.webView.setWebViewClient(webViewClient);

		this.activity.webView.setWebChromeClient(new FindWebChromeClient(this));
	}

	public void showPasswordDialog(String ssid, String bssid) {
		final View alerDialog = this.activity.getLayoutInflater().inflate(
				2130903194, null);
		this.dialog = new Dialog(this.activity, 2131099680);
		this.dialog.setContentView(alerDialog);

		TextView titTextView = (TextView) alerDialog
				.findViewById(2131362653);
		titTextView.setText(ssid);

		LinearLayout alert_llPassword = (LinearLayout) alerDialog
				.findViewById(2131362655);

		Button alert_btnSure = (Button) alerDialog
				.findViewById(2131362657);

		EditText edtPassword = (EditText) alerDialog
				.findViewById(2131362654);
		// Pre-fills the password stored in config under the network's BSSID. With none stored the
		// value is null, which a TextView shows as empty.
		edtPassword.setText(MyApp.getConfig().getString(bssid, null));
		// The listener receives the field itself, not its text, so it reads whatever has been
		// typed by the time the button is pressed.
		alert_btnSure
				.setOnClickListener(new PasswordConnectListener(this,
						edtPassword, ssid, bssid));
		this.dialog.show();
		return;
	}

	public void startAuthCheck(String url, String user, String password) {
		// A non-null task means a check is already running. Later calls are then ignored, new
		// credentials included, until stopAuthCheck clears the task.
		if (this.authCheckTask == null) {
			authUrl = url;
			authUser = user;
			authPassword = password;
			this.authCheckTask = new ScanTimerTask(this);
			this.authCheckTimer = new Timer();
			// The first run comes after 2000 ms and then every 3000 ms, on the Timer's own
			// background thread rather than the UI thread.
			this.authCheckTimer.schedule(authCheckTask, 2000L, 3000L);
		}

	}

	public void startScanning() {
		scanTask = new TimeoutTimerTask(this);
		this.scanTimer = new Timer();
		// Runs immediately, then every 3000 ms, on a new Timer.
		this.scanTimer.schedule(this.scanTask, 0L, 3000L);
	}

	protected void stopScanning() {
		// A cancelled Timer cannot schedule again, so both fields are nulled and the next start
		// builds a fresh timer and task.
		if (this.scanTimer != null) {
			this.scanTimer.cancel();
			this.scanTimer = null;
		}
		if (this.scanTask != null) {
			this.scanTask = null;
		}
	}

	public void refreshWifiList() {
		// Fetches the WifiManager and connection info again on every refresh, so the helper works
		// with the current connection rather than the one seen at attach time.
		wifiHelper.wifiManager = (WifiManager) this.activity
				.getSystemService("wifi");
		wifiHelper.connectionInfo = wifiHelper.wifiManager
				.getConnectionInfo();
		// Any state other than enabled, including enabling, shows the empty hint and leaves the
		// current adapter in place.
		if (wifiHelper.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			this.activity.statusText.setText("亲，未连接当前WIFI");
			this.activity.emptyHint.setVisibility(View.VISIBLE);
			this.activity.wifiList.setVisibility(View.GONE);
		} else {
			this.activity.emptyHint.setVisibility(View.GONE);
			this.activity.wifiList.setVisibility(View.VISIBLE);
			// Cleared first so entries from the previous refresh do not pile up.
			this.wifiItems.clear();
			wifiHelper.scanWifi();
			scanResults = wifiHelper.getScanResults();
			List sortedItems = new ArrayList();

			String connSsid = null;
			if ((this.scanResults != null) && (this.scanResults.size() > 0)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) this.activity
						.getSystemService("connectivity");
				// The Wi-Fi state decides every connectStatus value and the status text.
				NetworkInfo.State state = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				for (int i = 0; i < this.scanResults.size(); i++) {

					this.currentScan = ((ScanResult) this.scanResults.get(i));
					Map<String, String> scanMap = new HashMap();
					scanMap.put("name", this.currentScan.SSID);
					scanMap.put("bssid", this.currentScan.BSSID);
					scanMap.put("lockStatus", String
							.valueOf(WifiManagerHelper
									.getSecurityType(this.currentScan)));
					// 判断连接状态
					if (state == NetworkInfo.State.CONNECTED) {
						// Only the entry whose BSSID equals the helper's BSSID is marked
						// connected. Its SSID becomes connSsid, which feeds the status text and
						// the page switch.
						if (this.currentScan.BSSID.equals(wifiHelper
								.getBssid()))
						{
							scanMap.put("connectStatus", "已连接");
							connSsid = this.currentScan.SSID;
						} else {
							scanMap.put("connectStatus", "未连接");
						}
					} else {
						scanMap.put("connectStatus", "未连接");
					}

					wifiItems.add(scanMap);
				}

				// Ordering example: a scan of A, F1, C, F2, where F1 and F2 match a filter and C
				// is connected, gives F1, F2, C, A. Matches keep their scan order, the connected
				// entry follows them, and the rest come last.
				sortedItems.clear();
				// 设置Wifi连接状态
				if (state == NetworkInfo.State.CONNECTED) {
					this.activity.statusText.setText("当前WIFI：" + connSsid);
				} else {
					this.activity.statusText.setText("亲，未连接当前WIFI");
				}
				// 免费的wifi放置到开头位置
				for (int i = 0; i < wifiItems.size(); i++) {
					// Each item is tested against the filters until one matches. A matched item is
					// moved to sortedItems, not copied.
					for (int j = 0; j < this.ssidFilters.length; j++) {
						if (((String) ((Map) this.wifiItems.get(i)).get("name"))
								.indexOf(this.ssidFilters[j]) > -1) {
							sortedItems.add((Map) this.wifiItems.get(i));
							this.wifiItems.remove(i);
							// 退回一位，下一轮检查移到此位置的项
							i--;
							break;
						}
					}
				}
				// 已连接的wifi排在免费wifi之后
				Map scanResult;
				// Runs after the filter pass, so a connected network that also matches a filter
				// has already been placed and is not added twice.
				for (int i = 0; i < wifiItems.size(); i++) {
					scanResult = (Map) wifiItems.get(i);
					if (scanResult.get("bssid").equals(wifiHelper.getBssid()))
					{
						sortedItems.add(scanResult);
						wifiItems.remove(i);
					}
				}

				sortedItems.addAll(this.wifiItems);
				// 已连接时检查是否为免费热点并切换页面
				if (connSsid != null) {
					// Stops the scan timer before switching the layout; scanning resumes only if
					// startScanning is called again.
					this.stopScanning();
					this.updateLayoutForPage(connSsid);
				}

			}
			// With no scan results, sortedItems is empty and wifiItems was cleared above, so
			// the list shows no rows.
			if (sortedItems.size() > 0) {
				// A new adapter is built on every refresh. When scan results were processed, every
				// item ends up in sortedItems, so the fallback branch is taken only when there
				// were none.
				this.wifiListAdapter = new WifiListAdapter(this.activity,
						sortedItems);
			} else {
				this.wifiListAdapter = new WifiListAdapter(this.activity,
						this.wifiItems);
			}

			this.activity.wifiList.setAdapter(this.wifiListAdapter);
			this.wifiListAdapter.notifyDataSetChanged();
		}

	}

	protected void stopAuthCheck() {
		if (this.authCheckTimer != null) {
			this.authCheckTimer.cancel();
			this.authCheckTimer = null;
		}
		if (this.authCheckTask != null) {
			this.authCheckTask = null;
		}
	}

	public void onResume() {
		startHotspotRefresh();
	}

	public void startSpeech() {
		String engine = activity.getString(2131296384);
		this.speechDialog.setEngine(engine, null, null);
		String rate = activity.getString(2131296385);
		// The string resource picks the sample rate; for example, "rate16k" selects RATE.rate16k.
		// Any other value leaves the dialog's rate as it was.
		if (rate.equals("rate8k"))
			this.speechDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		else if (rate.equals("rate11k"))
			this.speechDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		else if (rate.equals("rate16k"))
			this.speechDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		else if (rate.equals("rate22k"))
			this.speechDialog.setSampleRate(SpeechConfig.RATE.rate22k);
		this.speechDialog.show();
	}

	public void startHotspotRefresh() {
		this.activity.hotspotHint.setText("正在获取免费WIFI热点...");
		this.activity.hotspotHint.setVisibility(View.VISIBLE);
		// Shows the progress hint, then runs the poll task at once and every 2000 ms after that.
		this.hotspotTask = new PollTimerTask(this);
		this.hotspotTimer = new Timer();
		this.hotspotTimer
				.schedule(this.hotspotTask, 0L, 2000L);
	}

	protected void stopHotspotRefresh() {
		if (this.hotspotTimer != null) {
			this.hotspotTimer.cancel();
			this.hotspotTimer = null;
		}
		if (this.hotspotTask != null) {
			this.hotspotTask = null;
		}
	}
}
