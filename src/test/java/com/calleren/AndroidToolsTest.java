/*
 * Exercises the general device helpers under Robolectric, with the game's activity as the caller.
 * Toast reuse is read through ShadowToast and started activities through the activity's shadow.
 * Which apps can handle an intent is set up by registering resolve entries with the shadow package
 * manager through handles. Each opening helper is expected to start an activity only when some
 * registered app resolves its intent.
 */
package com.calleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // The game hands in its activity.
    private final Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    @Test
    public void showToastReusesEachToastUntilDestory() {
        // Toast state is kept across calls, so it is reset first. Then a and b share one short
        // toast, c and d share one long toast (duration 1), and after destory the next toast is a
        // new object.
        AndroidTools.destory(app);
        AndroidTools.showToast(app, "a", 0);
        Toast shortToast = ShadowToast.getLatestToast();
        AndroidTools.showToast(app, "b", 0);
        assertSame(shortToast, ShadowToast.getLatestToast());
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, shortToast.getDuration());

        AndroidTools.showToast(app, "c", 1);
        Toast longToast = ShadowToast.getLatestToast();
        AndroidTools.showToast(app, "d", 1);
        assertSame(longToast, ShadowToast.getLatestToast());
        assertEquals("d", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, longToast.getDuration());

        AndroidTools.destory(app);
        AndroidTools.showToast(app, "e", 0);
        assertNotSame(shortToast, ShadowToast.getLatestToast());
    }

    @Test
    public void doSendEmailOpensAMailAppOnlyWhenThereIsOne() {
        // With no app registered for a mailto intent nothing is started. Once one is registered,
        // the intent carries the address, the body, and the subject with 1.0 appended.
        AndroidTools.doSendEmail(game, "a@b.c", "Feedback ", "body");
        assertNull(shadowOf(game).getNextStartedActivity());

        handles(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:a@b.c")));
        AndroidTools.doSendEmail(game, "a@b.c", "Feedback ", "body");
        Intent mail = shadowOf(game).getNextStartedActivity();
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openGooglePlayFallsBackToTheWebPage() {
        // Activity checking makes an unresolved start fail, and only the web store page is
        // registered, so that page is what must be started.
        shadowOf(app).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.calleren";
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        AndroidTools.openGooglePlay(game, "com.calleren");
        assertEquals(web, shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void osVersionAndTestCrashWithoutVMDebugCrash() {
        assertEquals(35, AndroidTools.getAndroidOsVersion());
        // testCrash must return normally and log a message mentioning VMDebug under the Native
        // tag.
        AndroidTools.testCrash(app);
        assertTrue(ShadowLog.getLogsForTag("Native").get(0).msg.contains("VMDebug"));
    }

    /**
     * Registers a dummy activity for exactly this intent so the package manager reports the intent
     * as handled.
     */
    private void handles(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
