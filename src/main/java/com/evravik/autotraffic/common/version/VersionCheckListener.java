/*
 * Callbacks of a version check: a new version found, the check finished, or the check failed with
 * a message.
 */
package com.evravik.autotraffic.common.version;

/**
 * What a version check tells the screen that started it.
 */
interface VersionCheckListener {

	void onNewVersionFound(String newVersionInfo);

	void onCheckFinished();

	void onCheckFailed(String msg);
}
