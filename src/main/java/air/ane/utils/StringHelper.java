package air.ane.utils;

public class StringHelper {
	/**
	 * Lower-case hex, two digits a byte.
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Adding 0x100 keeps the leading zero: 0x0a gives "10a", which is cut to "0a".
			sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
		}
		return sb.toString();
	}
}
