/*
 * Event kinds that the video player code sends to the web app's VIDEOPLAYER target.
 */
package com.unity3d.splash.services.ads.video;

public enum VideoPlayerEvent {
  GENERIC_ERROR,
  PROGRESS,
  INFO,
  COMPLETED,
  PREPARED,
  PREPARE_ERROR,
  PREPARE_TIMEOUT,
  PLAY,
  PAUSE_ERROR,
  PAUSE,
  SEEKTO_ERROR,
  SEEKTO,
  STOP,
  ILLEGAL_STATE
}
