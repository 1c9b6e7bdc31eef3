/*
 * Connect button of the password dialog. A blank entry is rejected with a toast. Otherwise it
 * closes the dialog, joins the network as WPA-PSK with the typed password, and starts the auth
 * check with the same SSID, BSSID and password.
 */
package com.evravik.autotraffic.find;

import android.view.View;
import android.widget.EditText;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

class PasswordConnectListener implements View.OnClickListener {
	final FindManager finder;
	
	private final EditText passwordInput;
	private final String ssid;
	private final String bssid;
	
	PasswordConnectListener(FindManager finder, EditText passwordInput, String ssid, String bssid){
		this.finder = finder;
		this.passwordInput = passwordInput;
		this.ssid = ssid;
		this.bssid = bssid;
	}
	@Override
	public void onClick(View view) {
		// Trimming is only for the emptiness check. The untrimmed text is what gets passed on, so
		// surrounding spaces stay part of the password.
		String passwordString = passwordInput.getText().toString().trim();
		if (passwordString.equals("")) {
			UserApp.showShortToast(finder.activity, "请输入密码！");
		} else {
			finder.dialog.dismiss();
			MyApp.showMessage(finder.activity, "正在连接中...");
			finder.activity.findManager.wifiHelper.connectSecuredNetwork(ssid, passwordInput.getText().toString());
			finder.activity.findManager.startAuthCheck(ssid, bssid, passwordInput.getText().toString());
		}
	}
}
