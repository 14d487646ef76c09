/*
 * Reads the share arguments, routes other platforms to ShareFunctionSEA and otherwise fills
 * ShareHelper's static fields before starting the share.
 */
package air.ane.sdkbase.functions;

import air.ane.sdkbase.SDKData;
import air.ane.share.ShareFunctionSEA;
import air.ane.umeng.share.ShareHelper;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Takes the same seven args as ShareFunctionSEA. snsID 11 (Weibo), 15 (WeChat) and 20 (QQ) share
 * through ShareHelper; any other snsID goes on to ShareFunctionSEA.
 */
public class ShareFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		int snsID = 0;
		// Defaults for when reading args fails part way: the title falls back to the app name, and
		// snsID 0 sends the call to ShareFunctionSEA.
		String shareContent = "", title = context.getActivity().getString(SDKData.appNameID), imageUrl = "";
		String link = null, linkIconUrl = null;
		try {
			snsID = args[0].getAsInt();
			shareContent = args[1].getAsString();
			title = args[2].getAsString();
			imageUrl = args[3].getAsString();
			// Stored globally before the routing check, so ShareHelperSEA also reads this APP_URL.
			SDKData.APP_URL = args[4].getAsString();
			link = args[5].getAsString();
			linkIconUrl = args[6].getAsString();
		} catch (Exception e) {
			Log.e("ANE", e.toString());
		}
		if (snsID != 11 && snsID != 15 && snsID != 20) {
			return new ShareFunctionSEA().call(context, args);
		}

		ShareHelper.snsID = snsID;
		// The app url goes on its own line after the text, e.g. "Play now" + CRLF + url.
		ShareHelper.shareContent = shareContent + "\r\n" + SDKData.APP_URL;
		ShareHelper.imageUrl = imageUrl;
		ShareHelper.title = title;
		// These fields are static, so they must all be set before startShare(); a later share
		// overwrites them.
		ShareHelper.context = context;
		ShareHelper.link = link;
		ShareHelper.linkIconUrl = linkIconUrl;

		new ShareHelper().startShare();
		return null;
	}
}
