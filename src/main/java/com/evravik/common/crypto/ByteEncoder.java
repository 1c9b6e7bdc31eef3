/*
 * A hex encoder that maps each byte's two nibbles to digits through a lookup table.
 */
package com.evravik.common.crypto;

/**
 * Bytes as lowercase hex text, two digits a byte.
 */
public class ByteEncoder {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String toHex(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The 0xf mask after the shift drops the sign bits that >> copies into negative bytes;
			// e.g. (byte) 0xAB gives 'a' then 'b'.
			out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
			out[2 * i + 1] = DIGITS[data[i] & 0xf];
		}
		return new String(out);
	}

	public static String encode(byte[] data) {
		return toHex(data);
	}
}
