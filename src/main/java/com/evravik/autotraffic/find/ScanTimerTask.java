/*
 * Posts a fresh message with authCheckCode to the find manager's UI handler on every run, moving
 * the work from the timer thread to the handler.
 */
package com.evravik.autotraffic.find;

import android.os.Message;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask {
	final FindManager finder;
	
	ScanTimerTask(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void run() {
		Message message = new Message();
		message.what = finder.authCheckCode;
		finder.uiHandler.sendMessage(message);
	}
}
