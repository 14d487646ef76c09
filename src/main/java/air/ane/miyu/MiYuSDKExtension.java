/*
 * Creates a MiYuSDKContext for any context type and stores it in SDKData.context, replacing any
 * earlier one.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import com.adobe.fre.FREContext;

public class MiYuSDKExtension extends SDKExtension {

	@Override
	public FREContext createContext(String contextType) {
		SDKData.context = new MiYuSDKContext();
		return SDKData.context;
	}
}
