/*
 * Only onSuccess(Map) must be implemented. Every other method has a default that either does
 * nothing or forwards to its partner, so overriding the target (onComplete, onFailure or onCancel)
 * catches calls under both names.
 */
package com.evravik.autotraffic.common;

import java.util.Map;

/**
 * Listener of the background lookups (server address, version, adverts). onResult hands over the
 * data and lands in onSuccess(Map); onSuccess() means finished and lands in onComplete; onError
 * lands in onFailure and onCancelled in onCancel.
 */
public interface RequestCallback {

	void onSuccess(Map result);

	default void onStart() {
	}

	default void onComplete() {
	}

	default void onSuccess() {
		onComplete();
	}

	default void onResult(Map result) {
		onSuccess(result);
	}

	default void onError(String message) {
		onFailure(message);
	}

	default void onFailure(String message) {
	}

	default void onCancel() {
	}

	default void onCancelled() {
		onCancel();
	}
}
