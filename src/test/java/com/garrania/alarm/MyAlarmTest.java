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

import com.norrirel.guaji.quick.R;

import java.util.Calendar;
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

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        assertEquals(3, alarms.size());
        long now = System.currentTimeMillis();
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_YEAR, 2);
        int found = 0;
        for (ScheduledAlarm alarm : alarms) {
            if (alarm.getIntervalMs() == MyAlarm.DAY_1_MILLISECOND) {
                assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + MyAlarm.DAY_1_MILLISECOND);
                found++;
            } else if (alarm.getTriggerAtMs() == 0) {
                found++;
            } else {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                assertEquals(inTwoDays.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
                assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(30, at.get(Calendar.MINUTE));
                found++;
            }
        }
        assertEquals(3, found);

        JSONObject broken = new JSONObject(awake(5, 1, 0, 0));
        broken.remove("title");
        assertFalse(MyAlarm.registerAwakeService(context, new JSONObject().put("x", broken.toString())));
    }

    @Test
    public void receiverPostsTheNotification() {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(MyAlarm.TITLE, "Energy full")
                .putExtra(MyAlarm.CONTENT, "Come back").putExtra(MyAlarm.NOTIFY_ID, 8);
        new AlarmReceiver().onReceive(context, intent);

        Notification notification = shadowOf((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8);
        assertEquals("Energy full", shadowOf(notification).getContentTitle());
        assertEquals("Come back", shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }
}
