/*
 * Drives the interstitial and rewarded-video clients with listeners that append each callback's
 * name to one list. Each test then compares the whole list, so callbacks that must not happen are
 * checked too. Setup gives NativeMgr the game's activity and turns logging on before any client is
 * made.
 */
package com.evtevia;

import static org.junit.Assert.assertEquals;

import com.evtevia.ads.interstitial.IInterstitialListener;
import com.evtevia.ads.interstitial.InterstitialClient;
import com.evtevia.ads.video.IVideoListener;
import com.evtevia.ads.video.VideoClient;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdClientsTest {
    // What the game's scripts get, in order.
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        NativeMgr.unityPlayerActivity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        NativeMgr.traceLog = true;
    }

    @Test
    public void interstitialLoadsAndShows() {
        InterstitialClient client = new InterstitialClient();
        client.init("unit", new Interstitial());
        client.loadAd();
        client.showAd();
        // The second showAd adds nothing, so the ad shows once per load.
        client.showAd();
        assertEquals(Arrays.asList("init", "loaded", "opened", "closed"), got);
    }

    @Test
    public void interstitialWithoutAdUnitFailsToLoad() {
        InterstitialClient client = new InterstitialClient();
        // An empty ad unit makes loading fail with Invalid Request, and showing afterwards must
        // add no callback.
        client.init("", new Interstitial());
        client.loadAd();
        client.showAd();
        assertEquals(Arrays.asList("init", "failed Invalid Request"), got);
    }

    @Test
    public void rewardedVideoLoadsAndShowsWithReward() {
        VideoClient client = new VideoClient();
        client.init("unit", new Video());
        // Showing before loading adds nothing; after loading, one show yields opened, reward and
        // closed in that order.
        client.showAd();
        client.loadAd();
        client.showAd();
        assertEquals(Arrays.asList("init", "loaded", "opened", "reward", "closed"), got);
    }

    @Test
    public void rewardedVideoFailsToShowOnAFinishingActivity() {
        VideoClient client = new VideoClient();
        client.init("unit", new Video());
        client.loadAd();
        // Finishing the activity before showing must turn the show into a failure reported as
        // Internal Error.
        NativeMgr.unityPlayerActivity.finish();
        client.showAd();
        assertEquals(Arrays.asList("init", "loaded", "failed to show Internal Error"), got);
    }

    /**
     * Each callback records its name with any reason appended. None of the expected lists contains
     * left, so these tests also require that leaving the application is not reported.
     */
    private class Interstitial implements IInterstitialListener {
        public void onInitComplete() { got.add("init"); }
        public void onAdLoaded() { got.add("loaded"); }
        public void onAdFailedToLoad(String reason) { got.add("failed " + reason); }
        public void onAdOpened() { got.add("opened"); }
        public void onAdClosed() { got.add("closed"); }
        public void onAdLeftApplication() { got.add("left"); }
    }

    /**
     * Records the same way as above, adding the video listener's reward and show-failure
     * callbacks.
     */
    private class Video implements IVideoListener {
        public void onInitComplete() { got.add("init"); }
        public void onAdLoaded() { got.add("loaded"); }
        public void onAdFailedToLoad(String reason) { got.add("failed " + reason); }
        public void onAdOpened() { got.add("opened"); }
        public void onAdClosed() { got.add("closed"); }
        public void onUserEarnedReward() { got.add("reward"); }
        public void onRewardedAdFailedToShow(String reason) { got.add("failed to show " + reason); }
    }
}
