/*
 * Static helpers that log and send status events to ActionScript through SDKData.context, plus
 * FREExtension hooks whose bodies are empty or return null.
 */
package air.ane.sdkbase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SDKExtension implements FREExtension {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void log(String message) {
		log("SDKExtension", message);
	}

	//回调回as
	public static void callback(String string) {
		try {
			// The event carries "ANE" as its code and the given string as its level; if
			// SDKData.context is null, the exception is caught and logged instead of the event
			// being sent.
			SDKData.context.dispatchStatusEventAsync("ANE", string);
			log("SDKExtension", string);
		} catch (Exception e) {
			log("SDKExtension", "callback->" + e.toString());
		}
	}

	@Override
	public FREContext createContext(String contextType) {
		return null;
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void initialize() {
		
	}

}
