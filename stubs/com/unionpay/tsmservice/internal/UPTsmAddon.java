// Stand-in for the UnionPay TSM service's addon (the service is not rebuilt). It keeps the callers'
// pending callbacks per request type, and the service's connection state: MessageHandler's message 0
// means the service connected, 1 that it disconnected. Results are sent as plain Base64 text, so
// decodeResult passes them through.
package com.unionpay.tsmservice.internal;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UPTsmAddon {
	private static volatile boolean connected;

	// one entry per request type that ResultCallback handles (0..12); 1 while requests are pending
	public int[] pendingFlags = new int[13];
	private final List<HashMap<String, ITsmCallback>> callbacks = new ArrayList<HashMap<String, ITsmCallback>>();

	public UPTsmAddon() {
		for (int i = 0; i < pendingFlags.length; i++) {
			callbacks.add(new HashMap<String, ITsmCallback>());
		}
	}

	/** Registers the caller's callback for request id of the given type. */
	public void addRequest(int type, int id, ITsmCallback callback) {
		callbacks.get(type).put(String.valueOf(id), callback);
		pendingFlags[type] = 1;
	}

	public static boolean isConnected() {
		return connected;
	}

	static HashMap<String, ITsmCallback> access$5600(UPTsmAddon addon, int type) {
		return addon.callbacks.get(type);
	}

	static void access$6600(ITsmCallback callback, Bundle bundle) {
		if (callback == null) {
			Log.e("ANE", "UPTsmAddon: no callback for this result");
			return;
		}
		try {
			callback.onResult(bundle);
		} catch (RemoteException e) {
			Log.e("ANE", e.toString());
		}
	}

	static void access$6400() {
		connected = true;
		Log.i("ANE", "UPTsmAddon: service connected");
	}

	static void access$6900() {
		connected = false;
		Log.i("ANE", "UPTsmAddon: service disconnected");
	}

	static String decodeResult(String text) {
		return text;
	}
}
