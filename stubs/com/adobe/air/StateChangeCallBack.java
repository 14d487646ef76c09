// Stand-in for the Adobe AIR runtime's activity-state listener, under the name the code uses.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallBack {
	void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

	void onConfigurationChanged(Configuration config);
}
