/*
 * Timer task that posts an adStatWhat message from the Timer's background thread, so
 * BasicService's handler runs the upload on the handler's thread.
 */
package com.evravik.zhairbus.service;

import android.os.Message;

import java.util.TimerTask;

class AdStatTask extends TimerTask {

	final BasicService service;

	/**
	 * Constructor.
	 * @param serviceParam
	 */
	AdStatTask(final BasicService serviceParam) {
		service = serviceParam;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = service.adStatWhat;
		service.handler.sendMessage(msg);
	}

}
