/*
 * Handles a tap on a Wi-Fi list row using that row's map. Without a BSSID it only warns. An open
 * network (lockStatus "0") is joined at once and the auth check starts with a null password. Any
 * other lock status opens the password dialog.
 */
package com.evravik.autotraffic.find;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

import java.util.Map;

class WifiItemClickListener implements View.OnClickListener {
	final WifiListAdapter adapter;
	
	private final Map item;
	WifiItemClickListener(WifiListAdapter adapter, Map item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		String wifiSSID = (String) item.get("name");
		String wifiBssid = (String) item.get("bssid");

		if (wifiBssid == null) {
			MyApp.showMessage(adapter.activity, "检测不到该WIFI热点，无法进行连接！");
		} else if (item.get("lockStatus").equals("0")) {
			MyApp.showMessage(adapter.activity, "正在连接中...");
			adapter.activity.findManager.wifiHelper.connectOpenNetwork(wifiSSID);
			adapter.activity.findManager.startAuthCheck(wifiSSID, wifiBssid, null);
		} else {
			adapter.activity.findManager.showPasswordDialog(wifiSSID, wifiBssid);
		}
	}
}
