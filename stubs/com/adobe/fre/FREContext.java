// Stand-in for the Adobe AIR runtime's FREContext. The host side of this stand-in records each
// status event in the order it is dispatched (EVENTS), as the runtime would queue them for
// ActionScript, and prints it.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	/** Every status event's level (the text the extension sends), in dispatch order. */
	public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	public void dispatchStatusEventAsync(String code, String level) {
		EVENTS.add(level);
		System.out.println("[status event] " + code + " " + level);
	}
}
