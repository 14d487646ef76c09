/*
 * Reads the telephony device id from the host activity and hands it back to ActionScript as a
 * string, so callers always get text instead of null.
 */
package air.ane.sdkbase.functions;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Answers the device id as text; "" when there is none or READ_PHONE_STATE is not granted.
 */
public class GetIMEIFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String imei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE this throws SecurityException; imei then stays null and is
			// answered as "".
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			Log.e("ANE", "GetIMEIFunction->" + e.toString());
		}
		try {
			return FREObject.newObject(imei == null ? "" : imei);
		} catch (Exception e) {
			Log.e("ANE", e.toString());
		}
		return null;
	}
}
