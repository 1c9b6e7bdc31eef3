/*
 * A single-method callback that history code calls after a change.
 */
package com.evravik.autotraffic.common.historyRecord;

/**
 * Told when the history changed, so that the screen reloads and shows it again.
 */
public interface RecallCallback {
	void onRecall();
}
