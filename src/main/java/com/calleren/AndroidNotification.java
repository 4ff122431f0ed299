/*
 * Schedules local notifications with AlarmManager and shows them when the alarm broadcast returns
 * to this receiver. The Show methods pack the title, ticker, candidate messages and a repeat count
 * into an intent aimed at this class, then set an alarm for it. onReceive unpacks those extras and
 * posts a notification through AlertNotice. It then either reschedules for 19:00 the next day with
 * the count lowered, or cancels the alarm. Every schedule uses request code 0 with the same action
 * and component, so a new one replaces any pending alarm instead of adding a second.
 */
package com.calleren;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Calendar;

public class AndroidNotification extends BroadcastReceiver {

    // 通知的id
    static private int noticeId = 0;

    //设置AlarmManager闹钟
    public static void AlarmManagerSet(long alarmTime, AlarmManager alarmManager, PendingIntent pendingIntent)
    {
        // From API 23 setExactAndAllowWhileIdle fires on time even in Doze idle mode; older
        // versions use set. RTC_WAKEUP reads alarmTime as wall-clock epoch milliseconds and wakes
        // the device to deliver it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }
        else
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }
    }

    // 弹通知提示
    private static void AlertNotice(Context context, String ticker, String title, String[] noticeArr) {

        String content = "";
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        // Picks one message at random: with 3 entries and Math.random() = 0.7 the index is
        // (int)2.1 = 2, while an empty array leaves the text empty.
        if (noticeArr.length > 0) {
            content = noticeArr[(int)(Math.random() * noticeArr.length)];
        }

        NotificationManager mn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        String channelId = pkgName + "Channel";

        Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required to start an activity from a non-activity context such as the
        // receiver's.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 26 a notification needs a channel; its id is the package name, and creating one
        // whose id already exists adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mn.createNotificationChannel(new NotificationChannel(pkgName, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, pkgName);
        } else {
            b = new Notification.Builder(context);
        }

        b.setSmallIcon(R.drawable.icon_small)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(pendingIntent);
        Notification n = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? b.build() : b.getNotification();
        n.defaults |= Notification.DEFAULT_SOUND;
        // AUTO_CANCEL dismisses the notification when the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        mn.notify(noticeId, n);
        noticeId++;
    }

    //清除notification
    public static void ClearNotification(Context context) {
        // Removes every notification the app has posted; only Error subclasses are caught, so
        // exceptions reach the caller.
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        }catch (Error e) {
            e.printStackTrace();
        }
    }

    // 取消已设置的AlarmManager闹钟
    public static void ClearAlarmManager(Context context) {
        try {
            // Empty extras still match the scheduled intent, because PendingIntent identity
            // ignores extras and uses the action, component and request code 0, so cancel drops
            // whichever alarm is pending. All of this runs only when resolveActivity finds a
            // match.
            Intent intent = GetIntent(context, "", "", null, 0);
            PackageManager pm = context.getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
        }catch (Error e){
            e.printStackTrace();
        }
    }

    //返回当前时间 delaySecond 秒后的时间
    private static long GetAlarmTime(int delaySecond) {
        Calendar instance = Calendar.getInstance();
        // For example delaySecond = 90 gives the current time plus 90 000 ms.
        instance.add(Calendar.SECOND, delaySecond);
        return instance.getTimeInMillis();
    }

    // 返回明天 19:00 的时间
    private static long GetEveningAlarmTime() {
        Calendar instance = Calendar.getInstance();
        // Adding a day before setting 19:00:00 gives the next day's evening whether the call
        // happens at 08:00 or 23:30.
        instance.add(Calendar.DATE, 1);
        instance.set(Calendar.HOUR_OF_DAY, 19);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        return instance.getTimeInMillis();
    }

    private static Intent GetIntent(Context context, String ticker, String title, String[] noticeArr, int dailyLoopNum) {
        Intent intent = new Intent(context, AndroidNotification.class);
        intent.setAction("UNITY_NOTIFICATOR");
        intent.putExtra("ticker", ticker);
        intent.putExtra("title", title);
        intent.putExtra("noticeArr", noticeArr);
        intent.putExtra("dailyLoopNum", dailyLoopNum);

        return intent;
    }

    // 添加一个通知提示，延时 delaySecond 秒后弹出
    public static void ShowNotification(Context context, String ticker, String title, String[] noticeArr, int delaySecond, int dailyLoopNum) throws IllegalArgumentException {
        if (delaySecond < 0) {
            throw new IllegalArgumentException("The param: delaySecond < 0");
        }
        try {
            Intent intent = GetIntent(context, ticker, title, noticeArr, dailyLoopNum);
            PackageManager pm = context.getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                // FLAG_UPDATE_CURRENT puts these extras into any existing PendingIntent of the
                // same identity, so a later call overrides the text and count of an earlier one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long alarmTime = GetAlarmTime(delaySecond);
                AlarmManagerSet(alarmTime, alarmManager, pendingIntent);
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    // 添加一个通知提示，在次日晚上7点弹出
    public static void ShowNotificationAtEvening(Context context, String ticker, String title, String[] noticeArr, int dailyLoopNum ) {
        try {
            Intent intent = GetIntent(context, ticker, title, noticeArr, dailyLoopNum);
            PackageManager pm = context.getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long alarmTime = GetEveningAlarmTime();
                AlarmManagerSet(alarmTime, alarmManager, pendingIntent);
            }
        }catch(Error e){
            e.printStackTrace();
        }
    }

    //接收闹钟广播，弹出通知，次数未用完时安排次日的通知
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String ticker = intent.getExtras().getString("ticker");
            String title = intent.getExtras().getString("title");
            String[] noticeArr = intent.getExtras().getStringArray("noticeArr");
            int dailyLoopNum = intent.getExtras().getInt("dailyLoopNum");
            // A null array means there is nothing to show, as with the intent ClearAlarmManager
            // builds, so nothing is posted or rescheduled.
            if (noticeArr == null) {
                return;
            }

            AlertNotice(context, ticker, title, noticeArr);
            // The count includes the alert just shown: starting at 3, alerts fire with 3, 2 and 1,
            // and the third brings it to 0 and cancels the alarm; a start of 0 or less yields
            // exactly one alert.
            dailyLoopNum--;
            if (dailyLoopNum <= 0) {
                ClearAlarmManager(context);
            } else {
                // 继续隔天弹
                Intent intent1 = GetIntent(context, ticker, title, noticeArr, dailyLoopNum);
                // Request code 0 again, so the next-evening alarm replaces the one that just
                // fired.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long alarmTime = GetEveningAlarmTime();
                AlarmManagerSet(alarmTime, alarmManager, pendingIntent);
            }
        } catch (Error e) {
        }
    }
}
