/*
 * Drives a Google Mobile Ads RewardedAd and forwards its load, display and reward events to an
 * IVideoListener, mapping error codes to text. init stores the ad unit id and listener. Every
 * loadAd builds a brand-new RewardedAd on NativeMgr.unityPlayerActivity's UI thread, discarding
 * any previous one, and attaches a load callback. showAd works only after that ad reports loaded,
 * and it attaches a fresh show callback on each call. destroy only clears the reference on the
 * caller's thread; pause and resume do nothing.
 */
package com.evtevia.ads.video;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.evtevia.NativeMgr;

public class VideoClient implements IVideoClient
{
    public static String Tag = "Android_Video";

    private String id;
    private IVideoListener listener;
    /**
     * Replaced on each loadAd and cleared by destroy; showAd reads it on the UI thread.
     */
    private RewardedAd rewardedAd;

    private AdRequest getAdRequest()
    {
        return new AdRequest.Builder().build();
    }

    private void log(String logStr)
    {
        if(NativeMgr.traceLog)
        {
            Log.i(Tag,logStr);
        }
    }

    @Override
    public void init(String id, IVideoListener listener)
    {
        this.id = id;
        this.listener = listener;

        // Called before the log line and before init returns, so listener must be non-null here,
        // whereas every later callback null-checks it.
        listener.onInitComplete();

        log("Set Unity Listener!");
    }

    @Override
    public void loadAd()
    {
        log("Start Loading Video!");

        NativeMgr.unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // destroy() here only nulls the field before it is reassigned below, so any
                // earlier ad, loaded or not, is dropped and can no longer be shown.
                if(rewardedAd != null)
                {
                    destroy();
                }

                // The id from init is read at this point, so init must have run first; a new id
                // takes effect on the next load.
                rewardedAd = new RewardedAd(NativeMgr.unityPlayerActivity, id);
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        log("onRewardedAdLoaded！");

                        if(listener != null)
                            listener.onAdLoaded();
                    }
                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {

                        String err = "??????";
                        // Codes 0 to 3 become text and any other code keeps the initial err value.
                        // For example, code 3 is reported as "No Fill".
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
                        log("onRewardedAdFailedToLoad -> reason:" + err);
                        if(listener != null)
                            listener.onAdFailedToLoad(err);
                    }

                };
                rewardedAd.loadAd(getAdRequest(), adLoadCallback);
            }
        });
    }

    @Override
    public void showAd() {

        // only run video loaded
        NativeMgr.unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns silently when nothing was loaded or loading has not finished; no
                // listener callback fires.
                if(rewardedAd == null)
                    return;

                if(!rewardedAd.isLoaded())
                    return;

                // The callback object is built anew for each show and reads the client's listener
                // field when each event arrives.
                RewardedAdCallback adCallback = new RewardedAdCallback() {

                    @Override
                    public void onRewardedAdOpened() {
                        if(listener != null)
                            listener.onAdOpened();
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        if(listener != null)
                            listener.onAdClosed();
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        log("onUserEarnedReward");
                        if(listener != null)
                            listener.onUserEarnedReward();
                    }
                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        String sErrorCode = Integer.toString(errorCode);
                        // Only code 0 gets a text label; any other code is passed on as its
                        // decimal string, so 3 becomes "3".
                        if (errorCode == 0) {
                            sErrorCode = "Internal Error";
                        }
                        log("onRewardedAdFailedToShow -> reason:" + sErrorCode);
                        if(listener != null)
                            listener.onRewardedAdFailedToShow(sErrorCode);
                    }
                };
                rewardedAd.show(NativeMgr.unityPlayerActivity, adCallback);
                log("Show Video!");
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
        // Unlike the interstitial client, this neither switches to the UI thread nor detaches
        // callbacks; it only forgets the ad.
        rewardedAd = null;
    }

}
