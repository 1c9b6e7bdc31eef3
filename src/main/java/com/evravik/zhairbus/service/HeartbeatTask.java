/*
 * Timer task fired every 20 minutes that logs and posts a heartbeatWhat message, moving the
 * login-status check from the Timer thread onto BasicService's handler thread.
 */
package com.evravik.zhairbus.service;

import android.os.Message;

import com.evravik.zhairbus.main.MyApp;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

	final BasicService service;

	/**
	 * Constructor.
	 * @param serviceParam
	 */
	HeartbeatTask(final BasicService serviceParam) {
		service = serviceParam;
	}



	@Override
	public void run() {
		// 20分钟触发一次心跳
		MyApp.log("心跳检测");

		Message msg = new Message();
		msg.what = service.heartbeatWhat;
		service.handler.sendMessage(msg);
	}
}
