/*
 * Reads the share request passed from AIR, stores it in static fields of ShareHelperSEA and starts
 * a share through a new helper instance.
 */
package air.ane.share;

import air.ane.sdkbase.SDKData;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShareFunctionSEA implements FREFunction {
	private String link,linkIconUrl;
	@Override
	public FREObject call(FREContext context, FREObject[] passedArgs) {
		int snsID = 0;	// 22: Twitter, 27: Instagram, otherwise Facebook
		String shareContent = "", title = context.getActivity().getString(SDKData.appNameID), imageUrl = "";
		// Arguments are read in order, so if one read throws, it and all later values keep their
		// defaults: snsID 0 and the app name as title.
		try {
			snsID = passedArgs[0].getAsInt();
			shareContent = passedArgs[1].getAsString();
			title = passedArgs[2].getAsString();
			imageUrl = passedArgs[3].getAsString();
			SDKData.APP_URL = passedArgs[4].getAsString();
			link = passedArgs[5].getAsString();
			linkIconUrl = passedArgs[6].getAsString();
		} 
		catch (Exception e) {
			Log.e("ANE", e.toString() );
		}
		
		ShareHelperSEA.snsID = snsID;
		// The app URL follows the text after a CR-LF.
		ShareHelperSEA.shareContent = shareContent + "\r\n" + SDKData.APP_URL;
		ShareHelperSEA.imageUrl = imageUrl;
		ShareHelperSEA.title =title;
		ShareHelperSEA.context = context;
		ShareHelperSEA.link = link;
		ShareHelperSEA.linkIconUrl = linkIconUrl;
		
		new ShareHelperSEA().startShare();
		return null;
	}

}
