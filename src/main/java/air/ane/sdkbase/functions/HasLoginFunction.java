/*
 * Answers SDKData.hasLogin as an ActionScript boolean; the channel's logout callback in init
 * clears the flag.
 */
package air.ane.sdkbase.functions;

import air.ane.sdkbase.SDKData;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class HasLoginFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			return FREObject.newObject(SDKData.hasLogin);
		} catch (FREWrongThreadException e) {
			Log.e("ANE", e.toString());
		}
		return null;
	}
}
