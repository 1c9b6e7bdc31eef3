/*
 * Logs a debug line and keeps the last MAX_LINES lines in memory.
 */
package com.evravik.core.debug;

import android.util.Log;

import java.util.LinkedList;

/**
 * The app's debug trace: each line goes to the system log and stays in a short in-memory list.
 */
public class TraceLogger {

	public static final int MAX_LINES = 500;
	public static final LinkedList<String> lines = new LinkedList<String>();

	public static synchronized void log(String tag, String message, String cityName) {
		Log.d(tag, message);
		lines.add("[" + cityName + "] " + message);
		// Each call adds only one line, so removing one oldest line holds the list at MAX_LINES.
		if (lines.size() > MAX_LINES) {
			lines.removeFirst();
		}
	}
}
