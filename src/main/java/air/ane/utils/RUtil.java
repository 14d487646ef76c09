package air.ane.utils;

import air.ane.sdkbase.SDKData;

import android.content.res.Resources;

/**
 * Reads strings from the host activity's resources; init() runs in SDKData.initData.
 */
public class RUtil {
	private static Resources resources;

	public static void init() {
		resources = SDKData.context.getActivity().getResources();
	}

	public static String getRString(int id) {
		// Throws NullPointerException if init has not run yet.
		return resources.getString(id);
	}
}
