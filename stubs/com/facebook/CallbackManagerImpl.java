// Stand-in for the Facebook SDK's callback registry: one handler per request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public class CallbackManagerImpl implements CallbackManager {

	public interface Callback {
		void onActivityResult(int resultCode, Intent data);
	}

	private final SparseArray<Callback> callbacks = new SparseArray<Callback>();

	public void registerCallback(int requestCode, Callback callback) {
		callbacks.put(requestCode, callback);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		callback.onActivityResult(resultCode, data);
		// Always true here; the Facebook SDK returns the callback's own answer.
		return true;
	}
}
