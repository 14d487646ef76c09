/*
 * Builds a device identifier for ActionScript by trying SerialID first, then Installation.id if
 * external-storage write permission is granted, then a fixed fallback string, and wraps the result
 * as an FREObject.
 */
package air.ane.uid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class DeviceID {

	public static FREObject getID(Context context) {
				
		String ret = SerialID.getAndroidUniqueDeviceId(context);
		if (ret == null && ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			ret = Installation.id(context);
		}
		if (ret == null) {
			ret = "nonedeviceid_9";
		}
		Log.d("MOS", "DEVICE$$$"+ret);
		// Stays null if the FREObject is created off the runtime's thread, so callers can receive
		// null.
		FREObject freStr = null;
		try {
			freStr = FREObject.newObject(ret);
		} catch (FREWrongThreadException e) {
			Log.e("ANE", e.toString());
		}
		return freStr;
	}

}
