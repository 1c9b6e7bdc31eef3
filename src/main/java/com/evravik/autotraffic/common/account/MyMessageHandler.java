/*
 * Handler with no handleMessage of its own that holds a reference to the message screen.
 */
package com.evravik.autotraffic.common.account;

import android.os.Handler;

/**
 * The message screen's handler on the main thread; no message is sent to it.
 */
class MyMessageHandler extends Handler
{
	final MyMessageActivity activity;

	MyMessageHandler(MyMessageActivity activity)
	{
		this.activity = activity;
	}
}
