/*
 * Increments the shared tickCount and posts hotspotPollCode to the UI handler while the count
 * stays under 20. On every later run it posts hotspotTimeoutCode instead.
 */
package com.evravik.autotraffic.find;

import android.os.Message;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
	final FindManager finder;
	PollTimerTask(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void run() {
		finder.tickCount++;
		if(finder.tickCount < 20){
			Message message = new Message();
	        message.what = finder.hotspotPollCode;
	        finder.uiHandler.sendMessage(message); 
		}else{
			Message message = new Message();
	        message.what = finder.hotspotTimeoutCode;
	        finder.uiHandler.sendMessage(message);
		}
	}
}
