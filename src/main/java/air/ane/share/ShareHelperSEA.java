package air.ane.share;

import air.ane.sdkbase.SDKData;
import air.ane.share.oversea.OverseaShareActivity;

import android.content.Intent;

import com.adobe.fre.FREContext;

/**
 * Share parameters for Facebook, Twitter and Instagram; like ShareHelper's they are static and set
 * before startShare(). shareBoardCount reaches 2 once OverseaShareActivity has shared.
 */
public class ShareHelperSEA {
	public static int snsID;
	public static String shareContent;
	public static String imageUrl;
	public static String title;
	public static FREContext context = null;
	public static String link;
	public static String linkIconUrl;
	public static int shareBoardCount = 0;

	/**
	 * Reads the static fields at call time, so they must be set first. This throws if context is
	 * null.
	 */
	public void startShare() {
		Intent intent = new Intent(context.getActivity(), OverseaShareActivity.class);
		intent.putExtra("app_url", SDKData.APP_URL);
		intent.putExtra("title", title);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("snsID", snsID);
		intent.putExtra("link", link);
		intent.putExtra("linkIconUrl", linkIconUrl);
		// Started as a plain activity, so no result comes back to the host.
		context.getActivity().startActivity(intent);
	}
}
