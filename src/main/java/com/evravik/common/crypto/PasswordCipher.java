/*
 * Turns a password into the lowercase hex of its HMAC under the given secret.
 */
package com.evravik.common.crypto;

/**
 * Keys a password with the account secret before it is sent.
 */
public class PasswordCipher {

	public static String encrypt(String password, String secretKey) {
		return ByteEncoder.toHex(CipherUtil.computeMac(password.getBytes(), secretKey));
	}
}
