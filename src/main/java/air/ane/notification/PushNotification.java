/*
 * Schedules local push alarms from two newline-separated lists kept in the default
 * SharedPreferences, one of message texts and one of epoch-millisecond times; slot i uses request
 * code ALARM_ID_START + i. setTodayPush first cancels the earlier alarms for an action through
 * deleteAlarm. It then schedules each qualifying slot through setAlarmTime and registers a
 * repeating 6 o'clock reset broadcast through resetPush. Each alarm broadcast carries the text and
 * the code as extras, and doNotification turns a text into a posted notification that opens the
 * app's launch activity.
 */
package air.ane.notification;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PushNotification
{
	public static final String SPLUS_DATE = "splus_date";
	public static final String PUSH_DATA_LIST = "com.ane.notification.pushDataList";
	public static final String TIME_DATA = "com.ane.notification.timeData";
	public static final String EXTRA_PUSH_CONTENT = "push_content";
	public static final String EXTRA_PUSH_CODE = "push_code";
	public static final String PUSH_SERVICE_ACTION = "com.limboworks.honorofcup.pushservice";
	public static final String PUSH_SERVICE_ACTION_RESET = "com.limboworks.honorofcup.pushservice_reset";
	/**
	 * A fixed request code for the daily reset, kept apart from the twelve slot codes 99999999 to
	 * 100000010.
	 */
	public static final int ALARM_REPEAT_CODE = 999999998;
	public static final int ALARM_ID_START = 99999999;

	public static void setTodayPush(Context context, String pushAction)
	{
		// All twelve slot alarms for this action are cancelled before rescheduling, so slots that
		// are now empty in the stored lists do not keep firing.
		deleteAlarm(context, pushAction);
		Calendar today = Calendar.getInstance(TimeZone.getDefault());
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		// Calendar.MONTH is zero-based, but this string is only compared with another one built
		// the same way, so it works as a same-day key.
		String todayInfo = cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DATE);
		// 最多十二个闹钟
		// 首先从xml读取闹钟列表
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String push_str = prefs.getString(PUSH_DATA_LIST, "");
		String time_str = prefs.getString(TIME_DATA, "");
		// 如果没有推送数据，则退出函数
		if (push_str.equals("") || time_str.equals(""))
		{
			// Returning here skips the finally block, so after deleteAlarm neither a slot alarm
			// nor a fresh reset alarm is set.
			return;
		}
		// Both lists must have 12 entries, empty ones included; a shorter list throws at the index,
		// which the catch logs, so later slots are skipped; the daily reset is still registered.
		String[] push_str_list = push_str.split("\n", -1);
		// The -1 limit keeps trailing empty strings, so "a\n\n" yields three entries instead of
		// one.
		String[] time_str_list = time_str.split("\n", -1);

		try
		{
			// 拿出当前时间，与所有时间对比
			// 如果还有当天的推送，排除已经推送的
			Calendar cal_new = Calendar.getInstance(TimeZone.getDefault());
			String timeValue = "";
			// Slots 0 to 2 are daily times. A time later today is used as it is, and a past time
			// from another day is moved to today with the same time of day. A time that has
			// already passed today, or one on a later day, is not scheduled.
			for (int i = 0; i <= 2; i++)
			{
				if (time_str_list[i].equals(""))
					continue;
				// 用闹钟时间设置Calendar
				cal_new.setTimeInMillis(Long.parseLong(time_str_list[i]));
				timeValue = cal_new.get(Calendar.YEAR) + "-" + cal_new.get(Calendar.MONTH) + "-" + cal_new.get(Calendar.DATE);
				final int requestCode = ALARM_ID_START + i;
				if (todayInfo.equals(timeValue) && (cal_new.getTimeInMillis() > today.getTimeInMillis()))
				{
					setAlarmTime(context, pushAction, cal_new.getTimeInMillis(), push_str_list[i], requestCode);
				}
				// 非当天且已过时的闹钟，改到今天的同一时刻发送
				else if (!todayInfo.equals(timeValue) && cal_new.getTimeInMillis() < today.getTimeInMillis())
				{
					// Only the year, month and date change, so a slot stored for 21:30 on an
					// earlier day becomes 21:30 today; if that moment has already passed, the slot
					// is skipped.
					cal_new.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
					if (cal_new.getTimeInMillis() < today.getTimeInMillis())
						continue;
					setAlarmTime(context, pushAction, cal_new.getTimeInMillis(), push_str_list[i], requestCode);
				}
			}

			// Slots 3 to 11 are one-off times, scheduled on any day as long as they are still in
			// the future.
			for (int i = 3; i <= 11; i++)
			{
				if (time_str_list[i].equals(""))
					continue;
				// 用闹钟时间设置Calendar
				cal_new.setTimeInMillis(Long.parseLong(time_str_list[i]));
				final int requestCode = ALARM_ID_START + i;
				if (cal_new.getTimeInMillis() > today.getTimeInMillis())
				{
					setAlarmTime(context, pushAction, cal_new.getTimeInMillis(), push_str_list[i], requestCode);
				}
			}
		}
		catch (Exception e)
		{
			// A time value that Long.parseLong rejects also lands here and ends the loop, so the
			// later slots stay unscheduled.
			Log.e("MOS", "PushNotification  " + e.toString());
		}
		finally
		{
			// resetPush runs whether or not the loops threw, as long as both lists were non-empty.
			resetPush(context);
		}
	}

	// 定时每天6点重新进行推送设置
	public static void resetPush(Context context)
	{
		final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(PUSH_SERVICE_ACTION_RESET);
		// 用code标记，相同的code会覆盖第一次设置
		final PendingIntent sender = PendingIntent.getBroadcast(context, ALARM_REPEAT_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		Calendar tomorrow = Calendar.getInstance(TimeZone.getDefault());
		// The lenient Calendar rolls date+1 past the end of a month into the next month; the first
		// trigger is tomorrow at 6 and it repeats every INTERVAL_DAY after that.
		tomorrow.set(Calendar.DATE, tomorrow.get(Calendar.DATE) + 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 6);
		tomorrow.set(Calendar.MINUTE, 0);
		// Cancelling first removes any earlier repeating reset before the new one is set.
		am.cancel(sender);
		am.setRepeating(AlarmManager.RTC_WAKEUP, tomorrow.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
	}

	public static void setAlarmTime(Context context, String action, long dateTime, String content, int requestCode)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(action);
		intent.putExtra(EXTRA_PUSH_CONTENT, content);
		intent.putExtra(EXTRA_PUSH_CODE, requestCode);
		// 用code标记，相同的code会覆盖第一次设置
		final PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// A one-shot RTC_WAKEUP alarm at wall-clock time dateTime, which can wake the device.
		am.set(AlarmManager.RTC_WAKEUP, dateTime, sender);
	}
	
	public static void deleteAlarm(Context context, String action)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(action);
		// Rebuilds the PendingIntent for each slot code with the same action. Extras are not part
		// of Intent matching, so these match the alarms setAlarmTime set with extras, and cancel
		// removes them.
		for (int i = ALARM_ID_START; i < (ALARM_ID_START+12); i++)
		{
			final PendingIntent sender = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(sender);
		}
	}
	
	@SuppressLint("NewApi")
	public static void doNotification(Context context, int notificationID, String content)
	{
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    String packageName = context.getPackageName();
		// Resources are looked up by name at run time; a missing name yields id 0.
		int iconID = context.getResources().getIdentifier("icon", "mipmap", packageName);
	    int notify_id = context.getResources().getIdentifier("notify", "layout", packageName);
	    int descTextID = context.getResources().getIdentifier("descText", "id", packageName);
		Notification n = new Notification();
		n.icon = iconID;
		n.tickerText = content;
		n.when = System.currentTimeMillis();
		n.contentView = new RemoteViews(packageName, notify_id);
		n.contentView.setTextViewText(descTextID, content);
		
		// 自定义view区别于通用
		int currentapiVersion = Build.VERSION.SDK_INT;
		// An expanded bigContentView with the text and the current time is added only for API 16
		// through 23; other versions show just the small layout.
		if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN && currentapiVersion <= Build.VERSION_CODES.M)
		{
			int big_notify_id = context.getResources().getIdentifier("big_layout", "layout", packageName);
			int big_descText_id = context.getResources().getIdentifier("descText1", "id", packageName);
			int big_timeText_id = context.getResources().getIdentifier("timeText1", "id", packageName);
			Date date = new Date(System.currentTimeMillis());
			CharSequence time = DateFormat.format("kk:mm", date);
			RemoteViews contentView = new RemoteViews(packageName, big_notify_id);
			contentView.setTextViewText(big_descText_id, content);
			contentView.setTextViewText(big_timeText_id, time);
			n.bigContentView = contentView;
		}
		
		// Default lights, sound and vibration are added, and FLAG_AUTO_CANCEL removes the
		// notification when it is tapped.
		n.defaults |= Notification.DEFAULT_LIGHTS;
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and no flags give every notification from this method the same
		// PendingIntent, which opens the launch activity. notificationID decides whether a new
		// notification replaces an earlier one with the same id.
		n.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		mNotificationManager.notify(notificationID, n);
	}
}
