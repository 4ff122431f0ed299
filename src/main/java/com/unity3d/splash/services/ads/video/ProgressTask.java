/*
 * Timer task that reports the video player's current position to the web app as a PROGRESS event
 * on each run. If the player throws IllegalStateException, it sends ILLEGAL_STATE instead, with
 * the player id and whether playback was running; that flag stays false when isPlaying itself
 * threw.
 */
package com.unity3d.splash.services.ads.video;

import com.unity3d.splash.services.core.log.DeviceLog;
import com.unity3d.splash.services.core.webview.WebViewBridge;
import com.unity3d.splash.services.core.webview.WebViewTarget;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
  final VideoPlayerView view;

  ProgressTask(VideoPlayerView view) {
    this.view = view;
  }

  @Override
  public void run() {
    boolean playing = false;
    try {
      playing = this.view.isPlaying();
      WebViewBridge.getCurrentApp().sendEvent(WebViewTarget.VIDEOPLAYER, VideoPlayerEvent.PROGRESS, this.view.getCurrentPosition());
    } catch (IllegalStateException e) {
      DeviceLog.exception("Exception while sending current position to webapp", e);
      WebViewBridge.getCurrentApp().sendEvent(WebViewTarget.VIDEOPLAYER, VideoPlayerEvent.ILLEGAL_STATE, VideoPlayerEvent.PROGRESS, this.view.playerId, playing);
    }

  }
}
