/*
 * Derives a hashed device identifier by trying hardware and telephony sources in a fixed order. It
 * returns the first value found as an MD5 digest with a suffix that marks which source supplied
 * it. On systems newer than Marshmallow only the build serial is tried. A null result means no
 * source gave a usable value.
 */
package air.ane.uid;

import air.ane.utils.MD5;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class SerialID {

	public static String getAndroidUniqueDeviceId(Context context) {
		
		// 获取手机SN
		String buildSerial = Build.SERIAL;
		// Build.UNKNOWN marks a withheld serial, so that case falls through to the other sources.
		if( buildSerial != null && !Build.UNKNOWN.equals(buildSerial) ) {
			return MD5.getString(buildSerial) + "_8";
		}
		
		// 高版本系统不再读取其他标识
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			return null;
		}
		// 获取IMEI
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imeistring = telephonyManager.getDeviceId();
		if (imeistring != null) {
			return MD5.getString(imeistring) + "_0";
		}
		// 如果IMEI取不到，取IMSI
		if (imeistring == null) {
			String imsistring = telephonyManager.getSubscriberId();
			if (imsistring != null) {
				return MD5.getString(imsistring) + "_1";
			}
		}

		// 获取SN
		String serialnum = null;

		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");

			Method get = systemProperties.getMethod("get", String.class, String.class);

			// Reflection reaches the hidden SystemProperties.get; because the default "unknown" is
			// non-null, this returns whenever the lookup itself succeeds.
			serialnum = (String) get.invoke(systemProperties, "ro.serialno", "unknown");

			if (serialnum != null) {
				return MD5.getString(serialnum) + "_2";
			}
		} catch (Exception ex) {

		}

		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");

			Method[] methods = systemProperties.getMethods();

			Object[] params = new Object[2];
			params[0] = "ro.serialno";
			params[1] = "Unknown";

			// Reached only if the first lookup threw; it calls the third public method by index,
			// with the same key and a different default.
			serialnum = (String) methods[2].invoke(systemProperties, params);

			if (serialnum != null) {
				return MD5.getString(serialnum) + "_2";
			}
		} catch (Exception e) {

		}

		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// A missing ANDROID_ID or this one specific value is rejected and yields null.
		if (androidId == null
				|| "9774d56d682e549c".equals(androidId)) {
			return null;
		}
		return MD5.getString(androidId) + "_3";
	}

}
