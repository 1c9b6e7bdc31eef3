/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package com.evravik.core.exception;

/**
 * The one unchecked failure that the net and cache layers throw; callers catch it to fail quietly.
 */
public class CtRuntimeException extends RuntimeException {

	public CtRuntimeException(String message) {
		super(message);
	}
}
