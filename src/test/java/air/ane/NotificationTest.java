package air.ane;

import static air.ane.notification.PushNotification.ALARM_ID_START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import air.ane.notification.PushNotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	/**
	 * 60,000 ms and 86,400,000 ms.
	 */
	private static final long MINUTE = 60 * 1000L, DAY = 24 * 60 * MINUTE;
	@Rule
	public AirHost host = new AirHost();
	private TimeZone saved;
	private long now;

	/**
	 * PushNotification reads the wall clock in the default zone. A fixed zone is chosen in which
	 * it is not the 1st of the month and at least an hour from midnight, so "now ± 30 min" and
	 * "yesterday" are the same day and month as the code's "today".
	 */
	@Before
	public void pickZone() {
		saved = TimeZone.getDefault();
		now = System.currentTimeMillis();
		// Whole-hour offsets from GMT-12 to GMT+14, e.g. "GMT+05:00".
		for (int hours = -12; hours <= 14; hours++) {
			TimeZone zone = TimeZone.getTimeZone(String.format("GMT%+03d:00", hours));
			Calendar cal = Calendar.getInstance(zone);
			cal.setTimeInMillis(now);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			// An hour of 1 to 22 keeps now ± 30 min on the same date. A date of 2 or more keeps
			// yesterday in the same month.
			if (cal.get(Calendar.DATE) >= 2 && hour >= 1 && hour <= 22) {
				TimeZone.setDefault(zone);
				return;
			}
		}
		throw new AssertionError("no zone");
	}

	@After
	public void restoreZone() {
		// The default zone is JVM-wide, so later tests must get it back.
		TimeZone.setDefault(saved);
	}

	private void addNotification(String... times) throws Exception {
		// Twelve slots: slot i carries the text "push i". An empty time leaves that slot unset.
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			texts.append(i == 0 ? "" : "\n").append("push ").append(i);
		}
		host.call("add_notification", texts.toString(), String.join("\n", times));
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) AirHost.app().getSystemService(Context.ALARM_SERVICE));
	}

	/** The push alarms set, slot (request code - ALARM_ID_START) to trigger time. */
	private static Map<Integer, Long> pushes() {
		Map<Integer, Long> pushes = new TreeMap<Integer, Long>();
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Filtering by action keeps the daily reset alarm out of the map.
			if (PushNotification.PUSH_SERVICE_ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				pushes.put(shadowOf(alarm.operation).getRequestCode() - ALARM_ID_START, alarm.triggerAtTime);
			}
		}
		return pushes;
	}

	private static ScheduledAlarm resetAlarm() {
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (PushNotification.PUSH_SERVICE_ACTION_RESET.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		throw new AssertionError("no reset alarm");
	}

	private static ScheduledAlarm pushAlarm(int slot) {
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// A push alarm's request code is ALARM_ID_START plus its slot.
			if (shadowOf(alarm.operation).getRequestCode() == ALARM_ID_START + slot) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for slot " + slot);
	}

	@Test
	public void addNotificationSetsTodaysAlarmsWhichShowTheirNotificationAndAreResetDaily() throws Exception {
		// Slot 0 is 30 min ahead today. Slot 3 is two days ahead.
		long daily = now + 30 * MINUTE, once = now + 2 * DAY;
		addNotification(String.valueOf(daily), "", "", String.valueOf(once), "", "", "", "", "", "", "", "");
		Map<Integer, Long> expected = new TreeMap<Integer, Long>();
		expected.put(0, daily);
		expected.put(3, once);
		assertEquals(expected, pushes());
		Intent push = shadowOf(pushAlarm(3).operation).getSavedIntent();
		assertEquals("push 3", push.getStringExtra(PushNotification.EXTRA_PUSH_CONTENT));
		// RTC_WAKEUP: wall-clock time that wakes the device.
		assertEquals(AlarmManager.RTC_WAKEUP, pushAlarm(3).type);

		// The system fires slot 0's alarm: the manifest receiver shows its notification.
		pushAlarm(0).operation.send();
		ShadowLooper.shadowMainLooper().idle();
		NotificationManager manager = (NotificationManager) AirHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id equals the alarm's request code, ALARM_ID_START for slot 0.
		Notification shown = shadowOf(manager).getNotification(ALARM_ID_START);
		assertNotNull(shown);
		assertEquals("push 0", String.valueOf(shown.tickerText));
		assertNotNull(shown.contentIntent);
		assertEquals(1, shadowOf(manager).size());

		// The daily reset alarm: 06:00 tomorrow, every 24 h.
		ScheduledAlarm reset = resetAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(reset.triggerAtTime);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Compared by day of year, computed the same way on both sides.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		assertEquals(DAY, reset.interval);

		// Firing it sets today's pushes again from the stored lists.
		AlarmManager manager2 = (AlarmManager) AirHost.app().getSystemService(Context.ALARM_SERVICE);
		// Both pushes are cancelled so the reset alone has to set them again.
		manager2.cancel(pushAlarm(0).operation);
		manager2.cancel(pushAlarm(3).operation);
		assertEquals(0, pushes().size());
		reset.operation.send();
		ShadowLooper.shadowMainLooper().idle();
		assertEquals(expected, pushes());
		// Exactly one non-push alarm remains, so firing the reset does not add a second reset
		// alarm.
		assertEquals(1, alarms().getScheduledAlarms().size() - pushes().size());
	}

	@Test
	public void dailySlotsMoveToTodayWhileAheadAndOneOffSlotsFireOnlyInTheFuture() throws Exception {
		long ahead = now + 30 * MINUTE, past = now - 30 * MINUTE;
		addNotification(
				String.valueOf(ahead - 40 * DAY), // daily, earlier month, time still ahead today: today
				String.valueOf(past - DAY),  // daily, earlier day, time already past today: skipped
				String.valueOf(past),        // daily, today, past: skipped
				String.valueOf(now + DAY),   // one-off, future: kept
				String.valueOf(past),        // one-off, past: skipped
				"", String.valueOf(now + 5 * DAY), "", "", "", "", String.valueOf(ahead));
		Map<Integer, Long> expected = new TreeMap<Integer, Long>();
		expected.put(0, ahead);
		expected.put(3, now + DAY);
		expected.put(6, now + 5 * DAY);
		expected.put(11, ahead);
		assertEquals(expected, pushes());

		// A later call clears every slot first: slots now past or empty are no longer set.
		addNotification(String.valueOf(past), "", String.valueOf(ahead), String.valueOf(past),
				"", "", "", "", "", "", "", String.valueOf(past));
		expected.clear();
		expected.put(2, ahead);
		assertEquals(expected, pushes());
	}
}
