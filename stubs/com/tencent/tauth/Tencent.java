// Stand-in for the QQ SDK's Tencent entry point. The QQ app is not rebuilt: a share completes with
// its own parameters when the QQ app is installed and fails otherwise.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	// Request code of a QQ reply handed to onActivityResultData.
	public static final int REQUEST_QQ_SHARE = 0x5151;
	private static final int ERROR_NOT_INSTALLED = -1;
	private static final int ERROR_BAD_PARAMS = -2;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", QQ_PACKAGE));
			return;
		}
		Log.i("ANE", "shareToQQ appId=" + appId);
		try {
			// Completes at once with the sent parameters and never opens QQ, unlike the QQ SDK,
			// which starts the QQ app and reports later.
			listener.onComplete(toJson(params));
		} catch (JSONException e) {
			listener.onError(new UiError(ERROR_BAD_PARAMS, e.getMessage(), null));
		}
	}

	// Hands a QQ reply (request code REQUEST_QQ_SHARE) on to the listener; false for any other result.
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE || listener == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else if (resultCode == Activity.RESULT_OK) {
			try {
				listener.onComplete(toJson(data == null ? null : data.getExtras()));
			} catch (JSONException e) {
				listener.onError(new UiError(resultCode, e.getMessage(), null));
			}
		} else {
			listener.onError(new UiError(resultCode, "QQ share failed", null));
		}
		return true;
	}

	private static JSONObject toJson(Bundle bundle) throws JSONException {
		JSONObject json = new JSONObject();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				json.put(key, JSONObject.wrap(bundle.get(key)));
			}
		}
		return json;
	}
}
