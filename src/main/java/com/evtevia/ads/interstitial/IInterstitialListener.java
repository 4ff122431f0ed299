/*
 * Callbacks an interstitial client sends for setup, load results and ad display.
 */
package com.evtevia.ads.interstitial;

public interface IInterstitialListener
{
    void onInitComplete();

    void onAdLoaded();
    void onAdFailedToLoad(String reason);
    void onAdOpened();
    void onAdClosed();
    void onAdLeftApplication();

}
