/*
 * Hashes a string to lower-case hex through MessageDigest and StringHelper.
 */
package air.ane.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Lower-case hex MD5 of the text's UTF-8 bytes.
	 */
	public static String getString(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return StringHelper.bytesToHexString(digest.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, since every Java platform must
			// provide MD5 and UTF-8.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
