/*
 * Exercises MyAlarm through Robolectric's alarm and notification shadows. The awake helper builds
 * one alarm description as JSON text, which is the form registerAwakeService reads from each value
 * of its outer object. One test registers four entries and reads back what AlarmManager holds. The
 * other fires an alarm, follows it to the posted notification, and then to the activity its tap
 * opens.
 */
package com.garrania.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garrania.GameActivity;
import com.norrirel.guaji.quick.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MyAlarmTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String awake(int id, int type, int registDay, int awakeDay) throws Exception {
        return new JSONObject().put("notifyId", id).put("type", type).put("title", "T" + id)
                .put("content", "C" + id).put("registDay", registDay).put("awakeDay", awakeDay)
                .put("hour", 9).put("minute", 30).toString();
    }

    @Test
    public void registersDailyOneShotAndImmediateAlarms() throws Exception {
        JSONObject awakes = new JSONObject().put("daily", awake(1, 1, 0, 0)).put("later", awake(2, 1, 1, 3))
                .put("now", awake(3, 2, 0, 0)).put("past", awake(4, 1, 3, 1));
        assertTrue(MyAlarm.registerAwakeService(context, awakes));

        List<ScheduledAlarm> alarms = new ArrayList<ScheduledAlarm>(shadowOf((AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
        // ScheduledAlarm orders by trigger time, so the list runs from earliest to latest.
        Collections.sort(alarms);
        // Four entries yield three alarms, so one of them schedules nothing.
        assertEquals(3, alarms.size());
        // AlarmManager fires an alarm whose time has passed at once, so a trigger of 0 means
        // immediately.
        assertEquals(0, alarms.get(0).getTriggerAtMs());
        long now = System.currentTimeMillis();
        assertEquals(MyAlarm.DAY_1_MILLISECOND, alarms.get(1).getIntervalMs());
        assertTrue(alarms.get(1).getTriggerAtMs() > now && alarms.get(1).getTriggerAtMs() <= now + MyAlarm.DAY_1_MILLISECOND);
        // Expected one-shot time for the later entry: awakeDay 3 minus registDay 1 gives two days
        // from today, at 9:30 with seconds and milliseconds cleared.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 2);
        expected.set(Calendar.HOUR_OF_DAY, 9);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), alarms.get(2).getTriggerAtMs());

        JSONObject broken = new JSONObject(awake(5, 1, 0, 0));
        broken.remove("title");
        // A single entry with no title makes the whole call return false.
        assertFalse(MyAlarm.registerAwakeService(context, new JSONObject().put("x", broken.toString())));
    }

    @Test
    public void firedAlarmPostsTheNotification() throws Exception {
        MyAlarm.registerAwake(context, 8, 2, "Energy full", "Come back", 0, 0, 9, 30);
        // Sending the scheduled PendingIntent plays the alarm going off; idling then lets its work
        // post the notification.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8);
        assertEquals("Energy full", shadowOf(notification).getContentTitle());
        assertEquals("Come back", shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolved through the package manager, so any intent that lands on GameActivity passes.
        assertEquals(GameActivity.class.getName(), context.getPackageManager()
                .resolveActivity(opened, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
