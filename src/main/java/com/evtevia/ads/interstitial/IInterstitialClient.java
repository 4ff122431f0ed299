/*
 * Lifecycle, load and show operations an interstitial ad client must provide.
 */
package com.evtevia.ads.interstitial;

public interface IInterstitialClient
{
    void init(String id, IInterstitialListener listener);
    void pause();
    void resume();
    void destroy();

    void loadAd();
    void showAd();

}
