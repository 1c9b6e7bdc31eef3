/*
 * Process-wide crash hook that init installs once, shared through a lazily created singleton.
 */
package com.evravik.core.exception;

import android.content.Context;
import android.util.Log;

import com.evravik.core.user.UserApp;

/**
 * Reports an uncaught exception through the app's error hook, then hands it to the handler that
 * was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler previous;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// Checking for itself stops a second init from storing this handler as previous, which
		// would make it call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		UserApp.getInstance().reportError(Log.getStackTraceString(e));
		// Passing the exception on keeps the earlier behaviour, such as ending the process; with
		// no previous handler, only the report is made.
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
