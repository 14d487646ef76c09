package air.ane.sdkbase.functions;

import air.ane.notification.PushNotification;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * args[0] holds the push texts and args[1] their times in ms, each list joined by "\n"; they are
 * stored for PushNotification, which sets today's alarms from them.
 */
public class AddNotificationFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Activity activity = context.getActivity();
			// Both lists are stored before setTodayPush runs, because it sets the alarms from
			// them. A failing arg skips both the store and the alarms.
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putString(PushNotification.PUSH_DATA_LIST, args[0].getAsString())
					.putString(PushNotification.TIME_DATA, args[1].getAsString())
					.commit();
			PushNotification.setTodayPush(activity, PushNotification.PUSH_SERVICE_ACTION);
		} catch (Exception e) {
			Log.e("ANE", "AddNotificationFunction->" + e.toString());
		}
		return null;
	}
}
