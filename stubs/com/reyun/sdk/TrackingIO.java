// Stand-in for Reyun's TrackingIO analytics SDK: each call logs what it would report.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Every method here only writes to the Android log; the Reyun SDK sends these events to its
 * servers.
 */
public class TrackingIO {

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		Log.i("ANE", "TrackingIO init appKey=" + appKey + " channelId=" + channelId);
	}

	public static void setRegisterWithAccountID(String accountId) {
		Log.i("ANE", "TrackingIO register " + accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		Log.i("ANE", "TrackingIO login " + accountId);
	}

	public static void setPaymentStart(String transactionId, String paymentType,
			String currencyType, float currencyAmount) {
		Log.i("ANE", "TrackingIO payment start " + transactionId + " " + paymentType + " "
				+ currencyType + " " + currencyAmount);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType,
			int currencyAmount) {
		Log.i("ANE", "TrackingIO payment " + transactionId + " " + paymentType + " "
				+ currencyType + " " + currencyAmount);
	}

	public static void exitSdk() {
		Log.i("ANE", "TrackingIO exit");
	}
}
