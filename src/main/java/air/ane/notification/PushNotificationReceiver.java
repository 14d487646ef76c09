package air.ane.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms that PushNotification sets: a push alarm shows its notification, the daily
 * reset alarm sets today's pushes again.
 */
public class PushNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushNotification.PUSH_SERVICE_ACTION_RESET.equals(intent.getAction())) {
			PushNotification.setTodayPush(context, PushNotification.PUSH_SERVICE_ACTION);
		} else {
			// Any action other than the reset is taken as a push. A missing code extra becomes 0
			// and a missing content extra becomes null.
			PushNotification.doNotification(context,
					intent.getIntExtra(PushNotification.EXTRA_PUSH_CODE, 0),
					intent.getStringExtra(PushNotification.EXTRA_PUSH_CONTENT));
		}
	}
}
