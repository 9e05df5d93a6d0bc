/*
 * Formats the bytes of a hash as hexadecimal text.
 */
package MITI.sdk.util;

/**
 * Helpers for hash values.
 */
public final class HashUtil {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	private HashUtil() {
	}

	/**
	 * @return the bytes as lower-case hexadecimal digits, two a byte.
	 */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask after the shift drops the sign bits; for example, byte -1 gives "ff".
			sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
		}
		return sb.toString();
	}
}
