package com.unity3d.splash.services.ads.video;

import android.content.Context;
import android.widget.VideoView;

import java.util.Timer;

/**
 * A VideoView that reports to the web app: each info code through its VideoInfoListener, and,
 * while it plays, its position through a ProgressTask on a timer.
 */
public class VideoPlayerView extends VideoView {
  private static final long PROGRESS_INTERVAL_MS = 500;

  final String playerId;
  private Timer progressTimer;

  public VideoPlayerView(Context context, String playerId) {
    super(context);
    this.playerId = playerId;
    setOnInfoListener(new VideoInfoListener(this));
  }

  @Override
  public void start() {
    super.start();
    // Cancels any earlier timer, so a second start never leaves two timers reporting.
    stopProgressTimer();
    progressTimer = new Timer();
    // First report comes 500 ms after start, then every 500 ms.
    progressTimer.scheduleAtFixedRate(new ProgressTask(this), PROGRESS_INTERVAL_MS, PROGRESS_INTERVAL_MS);
  }

  @Override
  public void stopPlayback() {
    stopProgressTimer();
    super.stopPlayback();
  }

  private void stopProgressTimer() {
    if (progressTimer != null) {
      // A cancelled Timer cannot be scheduled again, so start always makes a new one.
      progressTimer.cancel();
      progressTimer = null;
    }
  }
}
