/*
 * Schedules reminder alarms through AlarmManager that fire AlarmReceiver broadcasts.
 * registerAwakeService walks a JSON map of reminders and passes each one to registerAwake.
 * registerAwake replaces any earlier alarm with the same notify id, then sets a repeating,
 * one-shot or immediate alarm. calculateAlarm supplies the trigger time.
 */
package com.garrania.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAlarm {
	private static final int NOTIFY_TYPE_DAILY = 1;// 每天提醒
	private static final int NOTIFY_TYPE_NOW = 2;// 立即提醒
	public static final long DAY_1_MILLISECOND = 24 * 60 * 60 * 1000;
	public static final String NOTIFY_ID = "notifyId";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String TRIP_REGIST_DAY = "registDay";
	public static final String TRIP_AWAKE_DAY = "awakeDay";
	public static final String TRIP_HOUR = "hour";
	public static final String TRIP_MIN = "minute";

	/**
	 * Each value is read as a string and parsed again as JSON. The first JSONException returns
	 * false, and entries registered before it stay scheduled.
	 */
	public static synchronized boolean registerAwakeService(Context context, JSONObject awakes) {
		try {
			Iterator<String> it = awakes.keys();
			while (it.hasNext()) {
				String key = it.next();
				JSONObject awake = new JSONObject(awakes.getString(key));
				int notifyId = awake.getInt(NOTIFY_ID);
				int type = awake.getInt("type");
				String title = awake.getString(TITLE);
				String content = awake.getString(CONTENT);
				int registDay = awake.getInt(TRIP_REGIST_DAY);
				int awakeDay = awake.getInt(TRIP_AWAKE_DAY);
				int hour = awake.getInt(TRIP_HOUR);
				int minute = awake.getInt(TRIP_MIN);
				registerAwake(context, notifyId, type, title, content, registDay, awakeDay, hour, minute);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static void registerAwake(Context context, int notifyId, int notifyType, String title, String content, int registDay, int awakeDay, int hour, int minute) {
		try {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent alarmBroadcastIntent = new Intent(context, AlarmReceiver.class);
			alarmBroadcastIntent.putExtra(TITLE, title);
			alarmBroadcastIntent.putExtra(CONTENT, content);
			alarmBroadcastIntent.putExtra(NOTIFY_ID, notifyId);
			PendingIntent sender = PendingIntent.getBroadcast(context, notifyId, alarmBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// The PendingIntent matches any earlier one with the same notifyId, so cancelling
			// first makes re-registration replace the old alarm. A type other than 1 or 2, or an
			// awakeDay before registDay, ends with only this cancel.
			am.cancel(sender);
			if (notifyType == NOTIFY_TYPE_DAILY) {
				if (awakeDay == 0) {//固定时刻每天都提醒
					// awakeDay 0 means every day at hour:minute, repeating about every 24 hours
					// from the next occurrence.
					am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calculateAlarm(hour, minute, awakeDay, 1).getTimeInMillis(), DAY_1_MILLISECOND, sender);
				} else {
					if (awakeDay - registDay >= 0) {
						// For example, registDay 3 and awakeDay 5 fire once, two days from now at
						// hour:minute.
						am.set(AlarmManager.RTC_WAKEUP, calculateAlarm(hour, minute, awakeDay - registDay, 0).getTimeInMillis(), sender);
					}
				}
			} else if (notifyType == NOTIFY_TYPE_NOW) {
				// A trigger time of 0 is already past, so the alarm fires at once.
				am.set(AlarmManager.RTC_WAKEUP, 0, sender);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Calendar calculateAlarm(int hour, int minute, int day, int repeat) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		int nowMinute = c.get(Calendar.MINUTE);
		// With repeat 1, a time already passed today moves to tomorrow. At 14:30, hour 9 gives
		// tomorrow 09:00 and hour 15 gives today 15:00. Otherwise day days are added without
		// checking the current time.
		if (repeat == 1 && (hour < nowHour || (hour == nowHour && minute <= nowMinute))) {
			c.add(Calendar.DAY_OF_YEAR, 1);
		} else {
			c.add(Calendar.DAY_OF_YEAR, day);
		}
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
