package air.ane.log;

import air.ane.sdkbase.SDKData;
import air.ane.utils.LogcatHelper;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * args: isLogEnable, isFTPEnable (booleans), FTP address, FTP password. Logging on starts the
 * logcat capture; FTP on locks the log file and uploads earlier days' logs, whose end releases the
 * lock or stops the capture.
 */
public class LogConfigFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// One try covers all four args: the first that fails leaves itself and every later field
		// unchanged, and the checks below still act on whatever the flags hold.
		try {
			SDKData.isLogEnable = args[0].getAsBool();
			SDKData.isFTPEnable = args[1].getAsBool();
			LogManager.ftpIP = args[2].getAsString();
			LogManager.ftpPwd = args[3].getAsString();
		} catch (Exception e) {
			Log.e("ANE", "LogConfigFunction->" + e.toString());
		}
		if (SDKData.isLogEnable) {
			LogcatHelper.getInstance().start();
		}
		if (SDKData.isFTPEnable) {
			LogcatHelper.getInstance().setLogFileLock(true);
			new UploadLog(context.getActivity());
		}
		return null;
	}
}
