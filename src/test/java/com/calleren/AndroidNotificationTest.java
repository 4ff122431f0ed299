/*
 * Checks notification scheduling under Robolectric: each public call runs against the test
 * application, and the shadow alarm manager and the notification manager are then read back. A
 * scheduling call is expected to arm one RTC_WAKEUP alarm that may fire while idle. The fire
 * helper triggers that alarm and runs the main looper so the receiver's work is done before the
 * assertions. Delays are given in seconds, and daily repeats are expected at 19:00:00, which
 * assertEveningOf checks.
 */
package com.calleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AndroidNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final String[] texts = {"one", "two"};

    @Test
    public void showNotificationArmsOneExactAlarmDelaySecondAhead() {
        // Reading the clock before and after the call lets the trigger time be checked without
        // knowing exactly when the call ran: with a 3600-second delay it must lie between before +
        // 3,600,000 ms and after + 3,600,000 ms.
        long before = System.currentTimeMillis();
        AndroidNotification.ShowNotification(app, "ticker", "title", texts, 3600, 1);
        long after = System.currentTimeMillis();

        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.allowWhileIdle);
        assertTrue(alarm.triggerAtTime >= before + 3600_000L && alarm.triggerAtTime <= after + 3600_000L);
        // A negative delay of -1 seconds must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> AndroidNotification.ShowNotification(app, "ticker", "title", texts, -1, 1));
    }

    @Test
    public void showNotificationAtEveningArmsSevenPmTheNextDay() {
        // The evening alarm is expected on the next calendar day at 19:00:00, not on today's
        // evening.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        AndroidNotification.ShowNotificationAtEvening(app, "ticker", "title", texts, 1);

        assertEveningOf(tomorrow, alarms.peekNextScheduledAlarm());
    }

    @Test
    public void alarmPostsNotificationsAndReArmsWhileLoopsRemain() {
        // Trace: a zero delay with two loops arms an alarm at once. Firing it posts one
        // notification and re-arms for 19:00 tomorrow with dailyLoopNum 1. Firing that alarm posts
        // the second notification, which leaves two active and no alarm to fire.
        AndroidNotification.ShowNotification(app, "ticker", "title", texts, 0, 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        fire(alarms.peekNextScheduledAlarm());

        Notification n = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("title", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(Arrays.asList(texts).contains(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // The small icon must be the package's icon_small drawable, and tapping the notification
        // must open UnityPlayerActivity.
        assertEquals(R.drawable.icon_small, n.getSmallIcon().getResId());
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());

        ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEveningOf(tomorrow, next);
        assertEquals(1, shadowOf(next.operation).getSavedIntent().getIntExtra("dailyLoopNum", -1));
        fire(next);
        assertEquals(2, notifications.getActiveNotifications().length);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void intentWithoutTextsShowsNothing() {
        // The receiver is called directly with only a title; without the texts array it must post
        // nothing and must not throw.
        new AndroidNotification().onReceive(app, new Intent(app, AndroidNotification.class).putExtra("title", "title"));
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void clearRemovesNotificationsAndTheAlarm() {
        AndroidNotification.ShowNotification(app, "ticker", "title", texts, 0, 2);
        fire(alarms.peekNextScheduledAlarm());
        // Both clears are needed: one removes the posted notification, the other cancels the
        // re-armed evening alarm.
        AndroidNotification.ClearNotification(app);
        AndroidNotification.ClearAlarmManager(app);
        assertEquals(0, notifications.getActiveNotifications().length);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /**
     * Idling the main looper after firing runs the work queued on it, so the notification and any
     * re-armed alarm exist when the assertions read them.
     */
    private void fire(ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEveningOf(Calendar day, ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Only the day of year is compared, together with an exact 19:00:00 time.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
    }
}
