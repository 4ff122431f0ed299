package com.unity3d.splash.services.core.webview;

/**
 * Targets of the events sent to the web app.
 */
public enum WebViewTarget {
  /**
   * Its name is what the page gets as target; renaming it changes the events.
   */
  VIDEOPLAYER
}
