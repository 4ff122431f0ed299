/*
 * Callbacks a video client sends for setup, loading, display, earned rewards and show failures.
 */
package com.evtevia.ads.video;

public interface IVideoListener
{
    void onInitComplete();

    void onAdLoaded();
    void onAdFailedToLoad(String reason);

    void onAdOpened();
    void onAdClosed();

    void onUserEarnedReward();

    void onRewardedAdFailedToShow(String reason);
}
