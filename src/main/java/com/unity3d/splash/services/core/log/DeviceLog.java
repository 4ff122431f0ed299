/*
 * Logs an error message with its exception's stack trace under one fixed tag.
 */
package com.unity3d.splash.services.core.log;

import android.util.Log;

/**
 * The video player's log.
 */
public class DeviceLog {
  private static final String TAG = "UnitySplash";

  public static void exception(String message, Exception e) {
    Log.e(TAG, message, e);
  }
}
