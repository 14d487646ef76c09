/*
 * Checks WRITE_EXTERNAL_STORAGE for the host activity and, when it is missing, starts the system
 * permission request before answering.
 */
package air.ane.sdkbase.functions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Answers true when external storage may be written; otherwise asks for the permission and
 * answers false.
 */
public class GetWriteExternalStoragePermissionFunction implements FREFunction {
	/**
	 * Request code handed to requestPermissions; a permission-result handler has to match 667 to
	 * recognise this request.
	 */
	public static final int REQUEST_CODE = 667;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		boolean granted = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if (!granted) {
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE);
		}
		try {
			// The answer is the state before the request, so a grant made in the system dialog
			// shows up only on a later call.
			return FREObject.newObject(granted);
		} catch (Exception e) {
			Log.e("ANE", e.toString());
		}
		return null;
	}
}
