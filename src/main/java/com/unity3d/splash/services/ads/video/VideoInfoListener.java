/*
 * Forwards every MediaPlayer info callback to the web app as an INFO event carrying the player id
 * and the what and extra codes; returning true marks the info as handled.
 */
package com.unity3d.splash.services.ads.video;

import android.media.MediaPlayer;

import com.unity3d.splash.services.core.webview.WebViewBridge;
import com.unity3d.splash.services.core.webview.WebViewTarget;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
  final VideoPlayerView view;

  VideoInfoListener(VideoPlayerView view) {
    this.view = view;
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    WebViewBridge.getCurrentApp().sendEvent(WebViewTarget.VIDEOPLAYER, VideoPlayerEvent.INFO, this.view.playerId, what, extra);
    return true;
  }
}
