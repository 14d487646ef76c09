/*
 * Looks up the Wi-Fi MAC address through the application context's WifiManager and returns it as
 * an ActionScript string.
 */
package air.ane.sdkbase.functions;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Answers the Wi-Fi MAC address as text.
 */
public class GetMacFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			WifiManager wifi = (WifiManager) context.getActivity().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			// A null address becomes ""; any exception on the way is logged and the call answers
			// null instead.
			return FREObject.newObject(mac == null ? "" : mac);
		} catch (Exception e) {
			Log.e("ANE", "GetMacFunction->" + e.toString());
		}
		return null;
	}
}
