/*
 * Forwards to DeviceID.getID with the host activity and returns that FREObject unchanged as the
 * result.
 */
package air.ane.sdkbase.functions;

import air.ane.uid.DeviceID;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetUIDFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return DeviceID.getID(context.getActivity());
	}
}
