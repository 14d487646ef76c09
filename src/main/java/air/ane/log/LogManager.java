package air.ane.log;

import air.ane.sdkbase.SDKData;

/**
 * FTP address and password of the log upload, set by log_config; no address is built in.
 */
public class LogManager {
	/**
	 * Both stay null until something assigns them.
	 */
	public static String ftpIP;
	public static String ftpPwd;

	public static boolean isLogEnable() {
		return SDKData.isLogEnable;
	}
}
