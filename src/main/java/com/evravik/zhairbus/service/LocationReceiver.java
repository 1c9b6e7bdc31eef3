/*
 * Receives location fixes from the client started by LocationStarter. Each fix is logged, stored
 * as the latest fix in the app object and announced with a broadcast intent so other components
 * know to read it.
 */
package com.evravik.zhairbus.service;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evravik.zhairbus.main.MyApp;

/**
 * 监听百度位置变换.
 *
 */
class LocationReceiver implements BDLocationListener {

	final LocationStarter locationStarter;

	/**
	 * Constructor.
	 *
	 * @param locationStarterParam
	 */
	LocationReceiver(final LocationStarter locationStarterParam) {
		locationStarter = locationStarterParam;
	}

	@Override
	public void onReceiveLocation(final BDLocation location) {
		// A null fix is dropped without storing or broadcasting.
		if (location != null) {
			MyApp.log("当前坐标：" + location.getLatitude() + ","
					+ location.getLongitude() + ",定位精度："
					+ location.getRadius() + ",地址：" + location.getAddrStr()
					+ "，定位类型：" + location.getLocType());

			// The fix is stored before the broadcast, so receivers that read it from the app see
			// the new value.
			MyApp.getInstance().setLocation(location);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.EVRAVIK_RECEIVE_LOCATION");
			locationStarter.service.sendBroadcast(intent);
		}
	}
}
