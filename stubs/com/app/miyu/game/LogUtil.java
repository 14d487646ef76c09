// Stand-in for the MiYu package's LogUtil: writes the text to the Android log.
package com.app.miyu.game;

import android.util.Log;

public class LogUtil {

	public static void showLog(String msg) {
		Log.i("ANE", msg);
	}
}
