/*
 * Lifecycle, load and show operations a rewarded video client provides.
 */
package com.evtevia.ads.video;

public interface IVideoClient
{
    void init(String id, IVideoListener listener);
    void pause();
    void resume();
    void destroy();
    void loadAd();
    void showAd();
}
