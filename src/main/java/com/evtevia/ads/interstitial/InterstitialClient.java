/*
 * Wraps one Google Mobile Ads InterstitialAd and passes its events to an IInterstitialListener,
 * turning load error codes into text. init stores the ad unit id and listener and must run before
 * loadAd. loadAd creates the ad on NativeMgr.unityPlayerActivity's UI thread the first time it is
 * called, then requests a fresh ad on every call. showAd also runs on the UI thread and shows the
 * ad only when it reports loaded. destroy detaches the shared adListener and drops the ad, so the
 * next loadAd builds a new one; pause and resume do nothing.
 */
package com.evtevia.ads.interstitial;

import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evtevia.NativeMgr;

public class InterstitialClient implements IInterstitialClient
{
    /**
     * Log tag used by log(), which writes only while NativeMgr.traceLog is true.
     */
    public static String Tag = "Android_Interstitial";

    /**
     * Created by the first loadAd and reused by later loads until destroy resets it to null; it is
     * only touched inside UI-thread runnables.
     */
    private InterstitialAd interstitialAd = null;
    private String id;
    private IInterstitialListener listener;


    /**
     * One listener instance serves every ad this client creates; each callback forwards only when
     * listener is set.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded()
        {
            log("onAdLoaded");
            if(listener != null)
                listener.onAdLoaded();
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {

            String err = "??????";

            // Only the four listed AdRequest codes get text; any other code keeps the initial err
            // value. For example, code 2 reaches the listener as "Network Error".
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR://0
                    err = "Internal Error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST://1
                    err = "Invalid Request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR://2
                    err = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL://3
                    err = "No Fill";
                    break;
            }
            log("onAdFailedToLoad -> reason:" + err);

            if(listener != null)
                listener.onAdFailedToLoad(err);
        }
        @Override
        public void onAdOpened()
        {
            log("onAdOpened");
            if(listener != null)
                listener.onAdOpened();
        }

        @Override
        public void onAdClosed()
        {
            log("onAdClosed");
            if(listener != null)
                listener.onAdClosed();
        }
        @Override
        public void onAdLeftApplication()
        {
            log("onAdLeftApplication");
            if(listener != null)
                listener.onAdLeftApplication();
        }
    };


    /**
     * Builds a default request with no extra options; each load gets its own.
     */
    private AdRequest getAdRequest()
    {
        return new AdRequest.Builder().build();
    }


    /**
     * Returns true when any listed name contains the lowercased Build.DEVICE value as a substring.
     * For example, device "galaxy core" matches both "galaxy core" and "galaxy core 2".
     */
    private boolean isExcludedDevice()
    {
        String[] aExcludedDevice ={
                "galaxy tab4 7.0", "galaxy core", "galaxy core 2", "galaxy grand2",
                "tab 2 a7-30hc", "galaxy note 8.0", "l90", "galaxy note2",
                "galaxy ace4", "galaxy tab3v 7.0", "chc-u23", "galaxy s4 mini",
                "mediapad", "galaxy tab3 7.0", "l20" };
        String strCurDevice = Build.DEVICE.toLowerCase();
        for (String sName : aExcludedDevice)
        {
            if(sName.contains(strCurDevice))
                return true;
        }

        return false;
    }

    private void log(String logStr)
    {
        if(NativeMgr.traceLog)
        {
            Log.i(Tag,logStr);
        }
    }

    @Override
    public void init(String id, IInterstitialListener listener)
    {
        this.id = id;
        this.listener = listener;
        log("Set Unity Listener!" + id);

        // This runs synchronously before init returns, so listener must be non-null here, even
        // though the ad callbacks tolerate null.
        listener.onInitComplete();
    }

    @Override
    public void loadAd()
    {
        NativeMgr.unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The id is applied only when the ad is first built, so a later init with a
                // different id takes effect only after destroy.
                if(interstitialAd == null)
                {
                    interstitialAd = new InterstitialAd(NativeMgr.unityPlayerActivity);
                    interstitialAd.setAdUnitId(id);
                    interstitialAd.setAdListener(adListener);
                }

                // A request is made on every call, so calling loadAd again asks for another ad on
                // the same object.
                interstitialAd.loadAd(getAdRequest());
                log("Start Loading Interstitial!");
            }
        });
    }

    @Override
    public void showAd() {
        NativeMgr.unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitialAd == null)
                    return;

                // A call made before onAdLoaded fires, or after a failed load, returns silently
                // and the listener gets no callback.
                if(!interstitialAd.isLoaded())
                    return;

                interstitialAd.show();
                log("Show Interstitial!");

            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        NativeMgr.unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(interstitialAd == null)
                    return;

                // Detaching the listener first keeps late events from the discarded ad away from
                // this client's listener.
                interstitialAd.setAdListener(null);
                interstitialAd = null;
            }
        });

    }
}
