// Stand-in for the Weibo SDK's WbShareHandler. The Weibo app is not rebuilt: a share goes to it
// (package com.sina.weibo) as an intent and its result comes back as an intent whose EXTRA_RESULT
// holds RESULT_SUCCESS, RESULT_CANCEL or RESULT_FAIL.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
	public static final String EXTRA_RESULT = "wb_share_result";
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_CANCEL = 1;
	public static final int RESULT_FAIL = 2;
	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	private final Activity activity;
	private String appKey;

	public WbShareHandler(Activity activity) {
		this.activity = activity;
	}

	public boolean registerApp() {
		appKey = WbSdk.getAuthInfo() == null ? null : WbSdk.getAuthInfo().appKey;
		return appKey != null;
	}

	public void setProgressColor(int color) {
		// The stand-in shows no progress bar.
	}

	// clientOnly=false would let the real SDK fall back to a web share; the stand-in has no web share.
	public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
		try {
			activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE)
					.setType(message.imageObject != null ? "image/jpeg" : "text/plain")
					.putExtra("wb_app_key", appKey)
					.putExtra("wb_caller_package", activity.getPackageName());
			if (message.textObject != null) {
				intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
			}
			if (message.imageObject != null) {
				intent.putExtra("wb_image_data", message.imageObject.imageData);
			}
			activity.startActivity(intent);
		} catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
			Log.e("ANE", "Weibo share failed: " + e);
			if (activity instanceof WbShareCallback) {
				((WbShareCallback) activity).onWbShareFail();
			}
		}
	}

	public void doResultIntent(Intent intent, WbShareCallback callback) {
		if (intent == null || !intent.hasExtra(EXTRA_RESULT)) {
			return;
		}
		switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
		case RESULT_SUCCESS:
			callback.onWbShareSuccess();
			break;
		case RESULT_CANCEL:
			callback.onWbShareCancel();
			break;
		default:
			callback.onWbShareFail();
			break;
		}
	}
}
