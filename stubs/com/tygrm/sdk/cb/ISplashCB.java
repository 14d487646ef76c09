// Stand-in for the TYR channel SDK's splash plug-in interface (qd.TYSplash implements it).
package com.tygrm.sdk.cb;

import android.app.Activity;

public interface ISplashCB {

	long onSetContentBefore(Activity activity, Object o);

	long onSetContentAfter(Activity activity, Object o);
}
