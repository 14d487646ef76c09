package air.ane.log;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Writes args[0] to the Android log, where LogcatHelper picks it up.
 */
public class LogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Logged at info level under tag "MOS". A failing arg is logged under "ANE" and is
			// otherwise dropped.
			Log.i("MOS", args[0].getAsString());
		} catch (Exception e) {
			Log.e("ANE", "LogFunction->" + e.toString());
		}
		return null;
	}
}
