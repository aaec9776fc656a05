/*
 * Turns alarm broadcasts scheduled by MyAlarm into status-bar notifications. onReceive reads the
 * title, content and notification id from the intent and passes them to setStatusBar, which posts
 * a notification under that id. Tapping the notification opens GameActivity. isAppOnForeground
 * separately checks whether a process named after this package is running at foreground
 * importance.
 */
package com.garrania.alarm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrania.GameActivity;
import com.norrirel.guaji.quick.R;
import com.garrania.util.Util;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Util.i("AlarmReceiver onReceive");
		String title = intent.getStringExtra("title");
		// Falls back to 0 when the intent carries no id, so all such alarms share notification
		// slot 0.
		int notifyID = intent.getIntExtra("notifyId", 0);
		String content = intent.getStringExtra("content");
		setStatusBar(context, R.drawable.icon, notifyID, title, content);
	}

	public void setStatusBar(Context context, int icon, int notifyID,
			String title, String content) {
		Notification.Builder mBuilder = new Notification.Builder(context);
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(content);
		mBuilder.setSmallIcon(icon);
		Intent notificationIntent = new Intent(context, GameActivity.class);
		notificationIntent.setPackage(context.getPackageName());
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Using notifyID as the request code keeps one PendingIntent per notification, and
		// FLAG_UPDATE_CURRENT refreshes its extras instead of keeping stale ones.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notifyID,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(contentIntent);
		Notification notification = mBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Assigning rather than OR-ing leaves sound as the only default.
		notification.defaults = Notification.DEFAULT_SOUND;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A later alarm with the same id replaces the notification already on screen.
		mNotificationManager.notify(notifyID, notification);
	}

	public boolean isAppOnForeground(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = ctx.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list counts as not in the foreground.
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;
	}
}
