/*
 * A subclass, so callers can catch a cancel apart from other CtRuntimeExceptions.
 */
package com.evravik.core.exception;

/**
 * A request that was stopped on purpose, not one that failed.
 */
public class CtRuntimeCancelException extends CtRuntimeException {

	public CtRuntimeCancelException(String message) {
		super(message);
	}
}
