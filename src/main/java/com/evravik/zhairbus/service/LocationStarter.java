/*
 * Thread that configures and starts the location client off the calling thread. It relies on
 * BasicService.startLocation having assigned service.locationClient before start() is called. It
 * then registers a LocationReceiver and starts updates every 20,000 ms, with GPS off and addresses
 * requested.
 */
package com.evravik.zhairbus.service;

import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

/**
 * 异步启动百度定位
 */
class LocationStarter extends Thread {

	final BasicService service;

	/**
	 * Constructor.
	 *
	 * @param serviceParam
	 */
	LocationStarter(final BasicService serviceParam) {
		service = serviceParam;
	}

	@Override
	public void run() {

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);

		option.setOpenGps(false); // 打开gps,若false则利用网络来定位

		option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系

		int span = 20 * 1000;

		option.setScanSpan(span); // 设置发起定位请求的间隔时间为20000ms
		option.setIsNeedAddress(true);// 设置是否需要地址信息
		// 不需要设备方向
		option.setNeedDeviceDirect(false);

		// Options and listener are set before start(), so the first request already uses them.
		service.locationClient.setLocOption(option);

		service.locationClient.registerLocationListener(new LocationReceiver(this));

		service.locationClient.start();
		
	}
}
