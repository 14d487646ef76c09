// Stand-in for the Adobe AIR runtime's AndroidActivityWrapper: holds the runtime's activity and
// hands its lifecycle steps and activity results to the extension's listeners.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper {
	public enum ActivityState {
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	private static final AndroidActivityWrapper INSTANCE = new AndroidActivityWrapper();
	private final List<ActivityResultCallBack> resultListeners = new ArrayList<ActivityResultCallBack>();
	private final List<StateChangeCallBack> stateListeners = new ArrayList<StateChangeCallBack>();
	private Activity activity;

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return INSTANCE;
	}

	public Activity getActivity() {
		return activity;
	}

	void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void addActivityResultListener(ActivityResultCallBack listener) {
		resultListeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultCallBack listener) {
		resultListeners.remove(listener);
	}

	public void addActivityStateChangeListner(StateChangeCallBack listener) {
		stateListeners.add(listener);
	}

	public void removeActivityStateChangeListner(StateChangeCallBack listener) {
		stateListeners.remove(listener);
	}

	void onStateChanged(ActivityState state) {
		for (StateChangeCallBack listener : new ArrayList<StateChangeCallBack>(stateListeners)) {
			listener.onActivityStateChanged(state);
		}
	}

	void onConfigurationChanged(Configuration config) {
		for (StateChangeCallBack listener : new ArrayList<StateChangeCallBack>(stateListeners)) {
			listener.onConfigurationChanged(config);
		}
	}

	void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityResultCallBack listener : new ArrayList<ActivityResultCallBack>(resultListeners)) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
