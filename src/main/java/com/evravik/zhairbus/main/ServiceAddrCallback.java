package com.evravik.zhairbus.main;

import com.evravik.autotraffic.common.RequestCallback;
import com.evravik.core.user.UserApp;

import java.util.Map;

/*
 * 开屏页面获取服务器地址请求回调类
 */
class ServiceAddrCallback implements RequestCallback
{

	final WelcomeActivity activity;


	ServiceAddrCallback(WelcomeActivity welcomeActivity)
	{
		super();
		activity = welcomeActivity;
	}


	public void onStart()
	{

	}


	public void onFinish()
	{

	}


	public void onSuccess(Map map)
	{
		if (map != null)
		{
			String addr = (String) map.get("new_service_addr");
			// new_service_addr is comma separated. Field 0 is the server URL, field 1 is saved as
			// yunmeiAddr and field 3 as yunmeiWifi, each only when the reply has it.
			String addrs[] = addr.split(",");
			addr = addrs[0];
			if (addrs.length > 1)
				MyApp.getApp().saveConfig("yunmeiAddr", addrs[1]);
			if (addrs.length > 3)
				MyApp.getApp().saveConfig("yunmeiWifi", addrs[3]);
			if (!UserApp.debugMode)
				UserApp.setServerAddress(addr.substring(2 + addr.indexOf("//")));
		}
	}


	public void onError(String message)
	{

	}

}
