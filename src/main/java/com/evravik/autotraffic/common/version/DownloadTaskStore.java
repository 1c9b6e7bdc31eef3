/*
 * A registry of running downloads that several threads read and change.
 */
package com.evravik.autotraffic.common.version;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running downloads, one map each: "hashCode" of the download thread and "isCancel" (1 running,
 * 0 cancelled from the notification). DownloadThread adds and reads them, EvravikReceiver cancels.
 */
public class DownloadTaskStore {
	/**
	 * CopyOnWriteArrayList lets the receiver iterate while a download thread adds entries, with no
	 * locking; each change copies the list.
	 */
	public static List tasks = new CopyOnWriteArrayList();
}
