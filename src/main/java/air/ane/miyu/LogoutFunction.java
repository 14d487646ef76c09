/*
 * Registered under "logout", but returns null without any other action.
 */
package air.ane.miyu;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LogoutFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}
}
