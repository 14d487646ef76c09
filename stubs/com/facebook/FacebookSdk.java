// Stand-in for the Facebook SDK's FacebookSdk: nothing to set up, the share goes through the Facebook app.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

	/**
	 * Only logs, unlike the Facebook SDK, which loads its app id and settings.
	 */
	public static void sdkInitialize(Context context) {
		Log.i("MOS", "FacebookSdk.sdkInitialize " + context.getPackageName());
	}
}
