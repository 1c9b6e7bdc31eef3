/*
 * Wraps either a decoded reply map or the exception that ended the request; every field getter
 * returns null when the map is absent.
 */
package com.evravik.core.net;

import java.util.Map;

/**
 * A reply of the app's service, {"RespCode":..., "RespDesc":..., "Hash":..., "Body":...}, or the
 * failure that stopped it. "0000" is success and "9999" means the server is busy.
 */
public class Response {

	private Map envelope;
	private Throwable throwable;

	public Response(Map envelope) {
		this.envelope = envelope;
	}

	public Response(Throwable throwable) {
		this.throwable = throwable;
	}

	private String get(String key) {
		// Values are cast to String, so a non-string field such as a number throws
		// ClassCastException.
		return envelope == null ? null : (String) envelope.get(key);
	}

	public Object getData() {
		return envelope == null ? null : envelope.get("Body");
	}

	public String getCode() {
		return get("RespCode");
	}

	public String getMessage() {
		return throwable != null ? throwable.getMessage() : get("RespDesc");
	}

	public String getHash() {
		return get("Hash");
	}

	public String getKey() {
		return getHash();
	}

	public String getRequestKey() {
		return getHash();
	}

	public String getResultHash() {
		return getHash();
	}

	public String getTag() {
		return getHash();
	}

	public Throwable getThrowable() {
		return throwable;
	}

	/**
	 * Both checks fail for a failure response, whose code is null because it has no map.
	 */
	public boolean isSuccess() {
		return throwable == null && "0000".equals(getCode());
	}

	public boolean isBusy() {
		return "9999".equals(getCode());
	}
}
