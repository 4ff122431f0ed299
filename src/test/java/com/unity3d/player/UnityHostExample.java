/*
 * Plays the game's part in one run. It starts UnityPlayerActivity, hands it to NativeMgr, and
 * calls the tools, notification, ad, purchase and video-player entry points in turn, printing each
 * result with a [game] prefix. Where the effect happens on Android's side, it reads it back
 * through Robolectric shadows: the toast, the alarm it fires, the posted notification, the started
 * activities and the JavaScript the WebView ran. Listeners are proxies that print every callback,
 * so nothing is asserted and the printed output is the record.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.calleren.AndroidNotification;
import com.calleren.AndroidTools;
import com.evtevia.NativeMgr;
import com.evtevia.ads.interstitial.IInterstitialListener;
import com.evtevia.ads.interstitial.InterstitialClient;
import com.evtevia.ads.video.IVideoListener;
import com.evtevia.ads.video.VideoClient;
import com.evtevia.iap.IAPClient;
import com.evtevia.iap.IIAPClientListener;
import com.unity3d.splash.services.ads.video.VideoPlayerView;
import com.unity3d.splash.services.core.webview.WebViewBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;

/**
 * Does the game scripts' part with Robolectric as the Android host: starts the game's activity and
 * calls each of the plug-in's functions once, printing what comes back.
 * Run: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        NativeMgr.unityPlayerActivity = game;
        NativeMgr.traceLog = true;
        print("started " + game.getApplication().getClass().getName() + ", uncaught exceptions go to "
                + Thread.getDefaultUncaughtExceptionHandler().getClass().getName());

        AndroidTools.showToast(game, "Welcome back", 0);
        print("toast: " + ShadowToast.getTextOfLatestToast());
        // destory drops the kept toast, so later toasts start fresh.
        AndroidTools.destory(game);

        // The 60-second alarm with one loop is fired at once rather than waited for, and the
        // looper is idled so the notification gets posted.
        AndroidNotification.ShowNotification(game, "ticker", "Come back",
                new String[]{"Your daily reward is waiting"}, 60, 1);
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        print("alarm set for " + new Date(alarm.triggerAtTime));
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = game.getSystemService(NotificationManager.class).getActiveNotifications()[0].getNotification();
        print("notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / "
                + n.extras.getCharSequence(Notification.EXTRA_TEXT) + ", opens "
                + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Clearing both removes the notification and the alarm; the printed counts show what
        // remains.
        AndroidNotification.ClearNotification(game);
        AndroidNotification.ClearAlarmManager(game);
        print("after clearing: " + game.getSystemService(NotificationManager.class).getActiveNotifications().length
                + " notifications, " + alarms.getScheduledAlarms().size() + " alarms");

        // Without a registered mail app, doSendEmail starts nothing and getNextStartedActivity
        // would return null.
        installMailApp(game);
        AndroidTools.doSendEmail(game, "support@example.com", "Feedback v", "Hello");
        Intent mail = shadowOf(game).getNextStartedActivity();
        print("mail: " + mail.getData() + " subject " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
        AndroidTools.openGooglePlay(game, game.getPackageName());
        print("store: " + shadowOf(game).getNextStartedActivity().getData());
        print("OS version: " + AndroidTools.getAndroidOsVersion());
        AndroidTools.testCrash(game);
        print("testCrash returned");

        InterstitialClient interstitial = new InterstitialClient();
        // Each listener is a printing proxy, so every callback shows in the output in the order it
        // arrives.
        interstitial.init("interstitial-unit", printing(IInterstitialListener.class));
        interstitial.loadAd();
        interstitial.showAd();
        VideoClient video = new VideoClient();
        video.init("rewarded-unit", printing(IVideoListener.class));
        video.loadAd();
        video.showAd();
        interstitial.destroy();
        video.destroy();

        IAPClient iap = new IAPClient();
        iap.init(printing(IIAPClientListener.class));
        // The sku list is set before connect, which reports failure when the list is empty.
        iap.setSkuNameList("coins_100,coins_500");
        iap.connect();
        iap.purchase("coins_100");

        WebView webView = new WebView(game);
        // The bridge must point at this WebView before the player starts, so the player's events
        // land in it.
        WebViewBridge.setCurrentApp(webView);
        VideoPlayerView player = new VideoPlayerView(game, "player1");
        player.seekTo(1500);
        // start schedules progress reports every 500 ms on a timer thread. The bridge posts each
        // report to the main looper, which runs nothing until it is idled.
        player.start();
        String event = null;
        // Polls up to 500 times, 20 ms apart (about 10 seconds), idling the main looper each time
        // so the posted script runs; event stays null if nothing arrives.
        for (int i = 0; i < 500 && event == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            event = shadowOf(webView).getLastEvaluatedJavascript();
        }
        // Stopping playback cancels the timer so its thread does not keep posting.
        player.stopPlayback();
        print("web page got: " + event);
    }

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    /**
     * Builds a java.lang.reflect.Proxy for the listener interface. Every call on it prints the
     * interface, the method and its arguments and returns null, which suits the void callbacks
     * used here.
     */
    private static <T> T printing(Class<T> listener) {
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener},
                (proxy, method, args) -> {
                    print(listener.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                }));
    }

    /**
     * Registers a compose activity for the mailto intent that doSendEmail is given, so the package
     * manager resolves it.
     */
    private static void installMailApp(UnityPlayerActivity game) {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@example.com")), mailApp);
    }
}
