/*
 * Wraps javax.crypto's HMAC, so callers get the raw MAC bytes or a CtRuntimeException, never a
 * checked exception.
 */
package com.evravik.common.crypto;

import com.evravik.core.exception.CtRuntimeException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The MAC that every request carries over its query text, keyed by the city id (HMAC-MD5).
 */
public class CipherUtil {

	public static byte[] computeMac(byte[] data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			// The key text is encoded as UTF-8 bytes before it becomes the secret key.
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5"));
			// doFinal returns the 16-byte MD5-based MAC.
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new CtRuntimeException("MAC计算失败：" + e.getMessage());
		}
	}

	/**
	 * Returns the same MAC bytes as computeMac.
	 */
	public static byte[] encrypt(byte[] data, String key) {
		return computeMac(data, key);
	}
}
