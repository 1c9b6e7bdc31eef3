/*
 * Wraps the system WifiManager. It holds the current connection info and caches scan results and
 * configured networks on each scanWifi call. It classifies a scan result's security and joins a
 * network by adding a configuration, disconnecting, enabling the network with others disabled, and
 * reconnecting. The public wifiManager and connectionInfo fields are also refreshed by the find
 * handler.
 */
package com.evravik.autotraffic.find;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

@SuppressWarnings("unused")
public class WifiManagerHelper {
	public WifiManager wifiManager;
	public WifiInfo connectionInfo;
	private List scanResults;
	private List configuredNetworks;

	public WifiManagerHelper(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		connectionInfo = wifiManager.getConnectionInfo();
	}

	// 0: 无密码, 1: WEP, 2: PSK, 3: EAP
	public static int getSecurityType(ScanResult result) {
		// Checks run in order, so a capabilities string with both WEP and PSK counts as WEP (1).
		// For example, "[WPA2-PSK-CCMP][ESS]" gives 2.
		final int type;
		if (result.capabilities.contains("WEP")) {
			type = 1;
		} else if (result.capabilities.contains("PSK")) {
			type = 2;
		} else if (result.capabilities.contains("EAP")) {
			type = 3;
		} else {
		    type = 0;
		}
		return type;
	}
	
	public int getWifiState() {
		return wifiManager.getWifiState();
	}

	public void connectOpenNetwork(String ssid) {
		WifiConfiguration wc = new WifiConfiguration();
		// The SSID is wrapped in double quotes, which is how WifiConfiguration takes a plain
		// network name.
		wc.SSID = "\"" + ssid + "\"";
		wc.preSharedKey = null;
		wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		wc.status = WifiConfiguration.Status.ENABLED;
	    int netId = wifiManager.addNetwork(wc);
		wifiManager.disconnect();
		// Passing true disables the other configured networks, so the newly added one is the one
		// the reconnect joins.
		wifiManager.enableNetwork(netId, true);
		wifiManager.reconnect();
	}

	public void connectSecuredNetwork(String ssid, String password) {
		WifiConfiguration wc = new WifiConfiguration();
		wc.SSID = "\"" + ssid + "\"";
		wc.preSharedKey = "\"" + password + "\"";
		wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		wc.status = WifiConfiguration.Status.ENABLED;
		int netId = wifiManager.addNetwork(wc);
		wifiManager.disconnect();
		wifiManager.enableNetwork(netId, true);
		wifiManager.reconnect();
	}

	public void scanWifi() {
		wifiManager.startScan();
		scanResults = wifiManager.getScanResults();
		configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	public List getScanResults() {
		return scanResults;
	}

	public String getBssid() {
		// Returns the literal "NULL" when there is no connection info, so comparing it with a real
		// BSSID gives false instead of throwing.
		return connectionInfo==null?"NULL":connectionInfo.getBSSID();
	}
	
	public String getSsid() {
		return connectionInfo==null?"NULL":connectionInfo.getSSID();
	}
}
