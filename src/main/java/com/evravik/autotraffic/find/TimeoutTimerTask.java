/*
 * Counts runs in retryCount. While the count is under 20 it posts refreshCode to the UI handler.
 * From 20 on it calls stopScanning directly on the timer thread.
 */
package com.evravik.autotraffic.find;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTimerTask extends TimerTask {
	final FindManager finder;
	TimeoutTimerTask(FindManager finder){
		this.finder = finder;
	}
		@Override
		public void run() {
			finder.retryCount++;
			if(finder.retryCount < 20){
				Message message = new Message();
		        message.what = finder.refreshCode;
		        finder.uiHandler.sendMessage(message);
			}else{
				finder.stopScanning();
			}
			
		}
	}
