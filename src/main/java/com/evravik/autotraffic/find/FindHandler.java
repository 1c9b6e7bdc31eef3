/*
 * Handles messages by code on the find screen. Code 10 refreshes the Wi-Fi list, 20 checks whether
 * a pending connection has come up, 30 reads the configured free-Wi-Fi name filters and shows a
 * hint, and 40 shows that no free Wi-Fi was found. It reads and writes the find manager's shared
 * state (wifi helper, auth values, filters, dialog) and calls its stop methods to end the periodic
 * work.
 */
package com.evravik.autotraffic.find;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class FindHandler extends Handler {
	final FindManager finder;
	
	FindHandler(FindManager finder){
		this.finder = finder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			finder.refreshWifiList();
			break;
			
		case 20:
			// The WifiManager and connection info are fetched again on each check, so getBssid
			// reflects any network joined since the last one.
			finder.wifiHelper.wifiManager = (WifiManager) finder.activity.getSystemService(Context.WIFI_SERVICE);
			finder.wifiHelper.connectionInfo = finder.wifiHelper.wifiManager.getConnectionInfo();
			finder.wifiHelper.scanWifi();
			// Success needs both the current BSSID to equal authUser and the Wi-Fi network to
			// report CONNECTED. Otherwise nothing happens and a later check tries again.
			if (finder.authUser.equals(finder.wifiHelper.getBssid())) {
				ConnectivityManager cm = (ConnectivityManager) finder.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				if (wifiState == NetworkInfo.State.CONNECTED) {
					finder.refreshWifiList();
					MyApp.getInstance().saveWifiAccount(finder.authUser, finder.authPassword);

					if (finder.dialog != null)
						finder.dialog.dismiss();
					
					finder.stopAuthCheck(); // 连接成功，停止检测
					String ssid = finder.wifiHelper.getSsid();
					finder.updateLayoutForPage(ssid);
				}
			}
			break;

		case 30:
			String filter = MyApp.getInstance().getSetting("yunmeiWifi", (String) null);
			if (filter != null && filter.length()>0) {
				// The setting is a |-separated list. For example, "A|B" gives filters {A, B}, and
				// the hint lists "A/B" once the substring cuts the trailing slash.
				finder.ssidFilters = filter.split("\\|");
				finder.stopHotspotRefresh();
				String filterString = "连接";
				for (int i = 0; i < finder.ssidFilters.length; i++) {
					filterString += finder.ssidFilters[i] + "/"; 
				}
				filterString = filterString.substring(0, filterString.length() - 1);
				filterString += "可享受免费WIFI，开始发现之旅";
				finder.activity.hotspotHint.setText(filterString);
				finder.activity.hotspotHint.setVisibility(View.VISIBLE);
		
				finder.refreshWifiList();
			}
			break;

		case 40:
			finder.activity.hotspotHint.setText("无免费WIFI");
			finder.activity.hotspotHint.setVisibility(View.VISIBLE);
			finder.stopHotspotRefresh();
			break;

		default:
			break;
		}
		
		super.handleMessage(msg);
	}
}
